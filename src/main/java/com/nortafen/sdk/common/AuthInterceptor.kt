/*
 * Signs each outgoing OkHttp request and adds device identification headers before passing it down
 * the chain. Each request gets a fresh random client nonce and a server nonce, taken first from a
 * concurrent queue of nonces returned by earlier successful responses, else fetched from the nonce
 * endpoint with blocking retries. The body and both nonces go to the message signer, and a null
 * signature aborts the request with NotAuthorizedException.
 */
package com.nortafen.sdk.common

import android.util.Base64
import com.nortafen.sdk.residential.error.NotAuthorizedException
import app.lock.crypto.MessageSigner
import app.lock.crypto.NoncesApi
import app.events.Logger
import io.reactivex.Single
import io.reactivex.SingleEmitter
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import retrofit2.Call
import java.security.SecureRandom
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class AuthInterceptor(
    private val headerProvider: MessageSigner,
    private val nonceClient: NoncesApi,
    private val deviceIdentifiers: DeviceIdentifiers
) : Interceptor {
    private val nonceQueue: Queue<String> = ConcurrentLinkedQueue()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request  = chain.request()
        val cnonce = createClientNonce()
        val nonce = fetchNonce() ?: ""
        // Signing happens before the headers below are added, so only the body and the two nonces
        // reach the signer, not the headers.
        val signature = buildSignature(request, nonce, cnonce) ?: run {
            val error = NotAuthorizedException("This device is not authorized to talk to ExampleCo's servers. Make sure you have a valid session with the server")
            Logger.exception(error)
            throw error
        }

        val builder = request.newBuilder()
            .header("Accept", "application/json")
            .header("User-Agent", with(DeviceIdentifiers) { deviceIdentifiers.userAgent() })
            .header("Authorization", signature)
            .header("X-unikey-context", "Mobile")
            .header("X-unikey-device-type", "2")
            .header("X-unikey-device-os", deviceIdentifiers.platform)
            .header("x-device-version", deviceIdentifiers.deviceVersion)
            .header("x-unikey-device-version", deviceIdentifiers.deviceVersion)
            .header("X-unikey-device-os-version", deviceIdentifiers.platformVersion)
            .header("X-unikey-device-make", deviceIdentifiers.deviceMake)
            .header("X-unikey-device-model", deviceIdentifiers.deviceModel)
            .header("X-unikey-sdk-version", deviceIdentifiers.sdkVersion)
            .header("X-unikey-cnonce", cnonce)
            .header("X-unikey-nonce", nonce)

        deviceIdentifiers.getDeviceId()?.let {
            builder.header("X-unikey-device-id", it)
        }

        val response = chain.proceed(builder.build())
        // Only successful responses refill the queue; after a failure the next request must fetch
        // a nonce from the server.
        if (response.isSuccessful) {
            response.header("X-unikey-nonce")?.let { nonceQueue.offer(it) }
        }

        return response
    }

    private fun createClientNonce(): String {
        // 64 random bytes encode under NO_WRAP to an 88-character Base64 string without line
        // breaks, which keeps it a single-line header value.
        val cnonceBytes = ByteArray(64)
        SecureRandom().nextBytes(cnonceBytes)
        return Base64.encodeToString(cnonceBytes, Base64.NO_WRAP)
    }

    private fun fetchNonce(): String? {
        // This blocks the calling thread until a nonce arrives or the retries give up; a
        // RuntimeException then yields null, and signing still goes ahead.
        return nonceQueue.poll() ?: run {
            val call = nonceClient.getNonces()
            return try { Single.create<String> { emitNonce(call, it) }
                .toObservable()
                .retryWhen(RetryWithDelay(3, 2000))
                .blockingFirst()
            } catch (e: RuntimeException) {
                Logger.error("Error retrieving nonce from server!")
                null
            }
        }
    }

    private fun buildSignature(request: Request, nonce: String, cnonce: String): String? {
        // The body bytes are copied into a Buffer for the signer; a request without a body yields
        // an empty byte array.
        val copy = request.newBuilder().build()
        val buffer = Buffer().apply {
            copy.body()?.writeTo(this)
        }

        return headerProvider.sign(buffer.readByteArray(), nonce, cnonce)
    }

    companion object {

        private fun emitNonce(call: Call<*>, emitter: SingleEmitter<String>) {
            // A Retrofit Call can run only once, so each attempt, including every retry that
            // resubscribes to Single.create, clones the stored call first.
            val clonedCall = call.clone()
            val headers = clonedCall.execute().headers()
            emitter.onSuccess(headers["X-unikey-nonce"]!!)
        }
    }
}
