@file:JvmName("IdentityCertificateAppender")

package com.nortafen.sdk.support.protocol.certificates.identity

import app.events.Logger
import com.nortafen.sdk.support.protocol.crypto.SessionState
import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer
import java.util.UUID

/**
 * Public key and shared secret are always added; the device certificate under -109 only when one
 * is stored for the UUID.
 */
internal fun TlvContainer.appendIdentityCertificates(deviceUuid: UUID, dataDelegate: SessionState) {
    Logger.debug("Appending Identity Certificates for Key Present")

    // Append the public key
    putValue(-112, dataDelegate.publicKey)

    // Append the shared secret
    putValue(-92, dataDelegate.sharedSecret)

    // load the device certificate for the provided UUID
    val certificate = dataDelegate.getCertificate(deviceUuid)

    // if there is a device certificate, add it to the outgoing request
    certificate?.let { putValue(-109, it.encode()) }
}
