package com.nortafen.sdk.support.protocol.certificates

import app.events.Logger
import app.lock.storage.LockDataStore
import app.util.CertificateEvent
import app.util.EventDispatcher
import com.nortafen.sdk.support.protocol.crypto.CryptoUtils
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.ChallengeVerifier
import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer

/**
 * Signs outgoing and verifies incoming certificates against the connection signature; every
 * certificate also goes to the event dispatcher for logging.
 */
internal class CertificateSigner(
    private val connectionInfo: ConnectionInfo,
    private val cryptoDelegate: CryptoUtils,
    private val sdkDataStore: LockDataStore
) {
    /**
     * The challenge response is written with the connection nonce first, so the dispatched
     * certificate is the signed one.
     */
    fun signCertificate(certificate: TlvContainer) {
        ChallengeVerifier(cryptoDelegate, connectionInfo.signature).writeResponse(certificate, connectionInfo.nonce)
        dispatchCertificate(certificate)
    }

    /**
     * Sends off the decoded certificate to the event dispatcher, used for logging purposes.
     */
    fun dispatchCertificate(certificate: TlvContainer) {
        EventDispatcher.post(
            CertificateEvent(
                certificate
            )
        )
    }

    /**
     * Verifies the signature contained in the incoming certificate.
     *
     * @param certificate Incoming certificate to verify.
     */
    fun verifyCertificate(certificate: TlvContainer): Boolean {
        // Dispatch certificate to logger before verification is handled (In case of error).
        dispatchCertificate(certificate)
        val verified: Boolean = ChallengeVerifier(cryptoDelegate, connectionInfo.signature)
            .verifyResponse(certificate, connectionInfo.key)

        if (!verified) {
            Logger.warn(
                "Unable to verify certificate signature! HMACs did not Match!"
            )
            // A failed check clears the stored secret for this client; subscribe() starts the
            // clear and its outcome is not observed here.
            sdkDataStore.clearSecret(connectionInfo.uuid).subscribe()
        }
        return verified
    }
}
