package app.lock.crypto

/**
 * Signing interface
 */
interface MessageSigner {
    /**
     * Get signing value for given message fragment and nonce
     *
     * @param bodyData request to be signed
     * @param serverNonce server nonce used as part of signing
     * @param clientNonce client-generated nonce used as part of signing
     */
    fun sign(bodyData: ByteArray, serverNonce: String, clientNonce: String): String
}
