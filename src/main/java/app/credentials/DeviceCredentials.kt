package app.credentials

import java.util.UUID

/**
 * @property uuid Unique identifier for this device.
 * @property publicCertificate Public certificate for this device.
 * @property privateEncryptionKey Private encryption key for this device.
 * @property privateSigningKey Private signing key for this device.
 */
class DeviceCredentials(
    val uuid: UUID,
    val publicCertificate: String,
    val privateEncryptionKey: String,
    val privateSigningKey: String
) {
    /**
     * Returns a new instance that keeps uuid and both private keys and replaces only the public
     * certificate. The receiver is left unchanged.
     */
    fun withSignedPublicCertificate(signedPublicCertificate: String): DeviceCredentials {
        return DeviceCredentials(
            uuid = uuid,
            publicCertificate = signedPublicCertificate,
            privateEncryptionKey = privateEncryptionKey,
            privateSigningKey = privateSigningKey
        )
    }
}
