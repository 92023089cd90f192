/*
 * Computes a Base64 HMAC-SHA512 over the request body followed by the server nonce and then the
 * client nonce, keyed by the Base64-decoded secret.
 */
package app.lock.crypto

import android.util.Base64
import app.events.EventTags
import app.events.Logger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * SHA-512 HMAC implementation of signing logic
 */
class HmacSha512Signer(
    private val secret: String,
    private val bodyData: ByteArray,
    private val serverNonce: String,
    private val clientNonce: String
) {
    fun computeHmac(): String {
        try {
            val mac = Mac.getInstance(SHA_512)
            // The secret and both nonces arrive as Base64 text, so malformed input throws here and
            // is handled by the catch below.
            val bytesKey = Base64.decode(secret, Base64.DEFAULT)
            val serverNonceBytes = Base64.decode(serverNonce, Base64.DEFAULT)
            val clientNonceBytes = Base64.decode(clientNonce, Base64.DEFAULT)
            val secretKey = SecretKeySpec(bytesKey, mac.algorithm)
            mac.init(secretKey)

            // Example: a 10-byte body with 16-byte nonces gives a 42-byte payload. The server
            // nonce starts at offset 10 and the client nonce at offset 26.
            val hmacPayload =
                ByteArray(bodyData.size + serverNonceBytes.size + clientNonceBytes.size).apply {
                System.arraycopy(bodyData, 0, this, 0, bodyData.size)
                System.arraycopy(serverNonceBytes, 0, this, bodyData.size, serverNonceBytes.size)
                System.arraycopy(
                    clientNonceBytes,
                    0,
                    this,
                    bodyData.size + serverNonceBytes.size,
                    clientNonceBytes.size
                )
            }

            // SHA-512 yields 64 bytes, which encode to 88 Base64 characters.
            val hmacBytes = mac.doFinal(hmacPayload)

            // NO_WRAP keeps the signature on one line, with no inserted line breaks.
            return Base64.encodeToString(hmacBytes, 0, hmacBytes.size, Base64.NO_WRAP)
        } catch (e: Exception) {
            Logger.error(
                EventTags.DATA_FAILURE,
                e,
                "error while computing hmac, serverNonce: $serverNonce, clientNonce: $clientNonce"
            )

            // Every failure is logged and reported as an empty string rather than thrown, so
            // callers must check for that value.
            return ""
        }
    }

    companion object {
        /**
         * The standard JCA name for the HMAC-SHA512 algorithm.
         */
        private const val SHA_512 = "HmacSHA512"
    }
}
