package app.auth.serverinfo

import app.events.Logger
import app.lock.crypto.ServerInfoApi
import app.lock.storage.CertificateStore
import com.nortafen.sdk.common.ErrorType
import com.nortafen.sdk.common.UniKeyException
import com.nortafen.sdk.common.provider.DatabaseProvider
import e.a.b_2

class ServerCertificateFetcher(
    private val serverInfoClient: ServerInfoApi,
    private val uniKeyCertificateStore: CertificateStore
) : DatabaseProvider {

    /**
     * A stored certificate is reused; the server is only asked when none is stored, and a fetched
     * one is saved for later calls.
     */
    override fun invoke(): b_2 {
        return b_2.k { subscriber ->
            val certificate = uniKeyCertificateStore.getCertificate()
            if (certificate != null) {
                subscriber.a()
                return@k
            }

            try {
                val response = serverInfoClient.get().execute()
                if (!response.isSuccessful) {
                    // A failed response is mapped to an ErrorType by its HTTP status code; the
                    // body is not read.
                    val errorType = ErrorType.fromCode(response.code())
                    subscriber.b(UniKeyException(errorType))
                    return@k
                }

                val value = response.body()
                val serverCertificate = value?.certificate
                // A missing body, a null certificate and a whitespace-only certificate are treated
                // alike, and nothing is stored.
                if (serverCertificate.isNullOrBlank()) {
                    subscriber.b(UniKeyException(IllegalStateException("Server certificate is missing")))
                    return@k
                }

                uniKeyCertificateStore.setCertificate(response.body()?.certificate)
                subscriber.a()
            } catch (e: Exception) {
                Logger.warn("Failed to retrieve server certificate!")
                subscriber.b(UniKeyException(e))
            }
        }
    }
}
