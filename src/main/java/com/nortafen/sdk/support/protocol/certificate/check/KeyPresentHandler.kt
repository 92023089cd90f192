package com.nortafen.sdk.support.protocol.certificate.check

import com.nortafen.sdk.support.protocol.NeedsKeyPresentException
import com.nortafen.sdk.support.protocol.certificates.CertificateSigner
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.ResultCertificate

/**
 * Checks a [ResultCertificate] for the error code indicating
 * that the key needs to be present for an operation to continue.
 */
internal class KeyPresentHandler(
    private val connectionInfo: ConnectionInfo,
    private val loggingCertificateSigner: CertificateSigner,
    private val requireKeyPresent: Boolean
) : ChainedResultHandler() {
    override fun handleResult(resultCertificate: ResultCertificate) {
        // Also needs a non-empty signature; a null or empty one falls through to the successor.
        val doKeyPresentExchange =
            !requireKeyPresent && // Otherwise we have already requested it
                    resultCertificate.status.toInt() == -16 && // Is the "needs key present" error code
                    connectionInfo.signature?.isNotEmpty() == true

        // Connection info is loaded and the certificate logged before throwing, since the
        // exception stops the chain and no successor sees this result.
        if (doKeyPresentExchange) {
            connectionInfo.loadFromCertificate(resultCertificate)
            loggingCertificateSigner.dispatchCertificate(resultCertificate)
            throw NeedsKeyPresentException()
        }

        successor.handleResult(resultCertificate)
    }
}
