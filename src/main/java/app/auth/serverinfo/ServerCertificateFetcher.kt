/*
 * Makes sure a server public certificate is held in the certificate store, asking the server-info
 * endpoint only when the store has none. The work runs inside a Completable on subscription, and
 * the HTTP call blocks, so the subscriber's scheduler decides the thread. The Completable
 * completes when a certificate was already stored or is newly saved. Otherwise it errors with a
 * UniKeyException built from the HTTP status, from a missing-certificate message, or from any
 * thrown exception.
 */
package app.auth.serverinfo

import app.events.Logger
import app.lock.crypto.ServerInfoApi
import app.lock.storage.CertificateStore
import com.nortafen.sdk.common.ErrorType
import com.nortafen.sdk.common.UniKeyException
import com.nortafen.sdk.common.provider.DatabaseProvider
import io.reactivex.Completable

class ServerCertificateFetcher(
    private val serverInfoClient: ServerInfoApi,
    private val uniKeyCertificateStore: CertificateStore
) : DatabaseProvider {

    override fun invoke(): Completable {
        return Completable.create { subscriber ->
            val certificate = uniKeyCertificateStore.getCertificate()
            // A stored certificate ends the work at once, so no network request is made.
            if (certificate != null) {
                subscriber.onComplete()
                return@create
            }

            try {
                val response = serverInfoClient.get().execute()
                // A non-2xx status is turned into an ErrorType through its numeric code, and
                // nothing is saved.
                if (!response.isSuccessful) {
                    val errorType = ErrorType.fromCode(response.code())
                    subscriber.onError(UniKeyException(errorType))
                    return@create
                }

                val value = response.body()
                val serverCertificate = value?.serverPublicCertificate
                // A null body, a null field, or an empty or whitespace-only value all fail here
                // before the store is touched.
                if (serverCertificate.isNullOrBlank()) {
                    subscriber.onError(UniKeyException(IllegalStateException("Server certificate is missing")))
                    return@create
                }

                uniKeyCertificateStore.setCertificate(response.body()?.serverPublicCertificate)
                subscriber.onComplete()
            } catch (e: Exception) {
                Logger.warn("Failed to retrieve server certificate!")
                subscriber.onError(UniKeyException(e))
            }
        }
    }
}
