/*
 * Handles a result certificate from the lock as one link in a chain of result handlers. It first
 * checks the certificate with the signer. Only when that check passes does it dispatch the
 * certificate's status, using the connection info, data store and event bus. A valid certificate
 * whose dispatch returns false is passed to the successor. Every other outcome closes the
 * connection: a close certificate is built, published as an event and sent over the transcript,
 * and then the state machine is stopped.
 */
package com.nortafen.sdk.support.protocol.certificate.check

import app.lock.storage.LockDataStore
import app.sdk.core.runtime.events.CloseCertificateEvent
import app.util.EventDispatcher
import app.events.EventTags
import app.events.Logger
import app.client.core.access.statemachine.StateMachine
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus
import com.nortafen.sdk.support.protocol.certificates.CertificateSigner
import com.nortafen.sdk.support.protocol.certificates.dispatchCommand
import com.nortafen.sdk.support.protocol.certificates.ConnectionCertificateFactory
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.Transcript
import com.nortafen.sdk.support.protocol.model.certificate.ResultCertificate

internal class CertificateResultHandler(
    private val callbackManager: ThrottledEventBus,
    private val transportCache: Transcript,
    private val sdkDataStore: LockDataStore,
    private val connectionInfo: ConnectionInfo,
    private val certProvider: ConnectionCertificateFactory,
    private val loggingCertificateSigner: CertificateSigner,
    private val machine: StateMachine,
) : ChainedResultHandler() {

    /**
     * The close certificate is published and sent before machine.stop(), so it goes out while the
     * machine is still running.
     */
    private fun killConnection(machine: StateMachine) {
        Logger.log(
            EventTags.ACCESS_CONTROL_COMM_STATE,
            "Killing connection with lock"
        )
        val certificate = certProvider.buildCloseCertificate()
        EventDispatcher.dispatch(CloseCertificateEvent(certificate))
        transportCache.send(certificate.encode())
        machine.stop()
    }

    override fun handleResult(resultCertificate: ResultCertificate) {
        val validCert = loggingCertificateSigner.verifyCertificate(resultCertificate)
        // Dispatch runs only when verification passed; an unverified certificate is never acted
        // on.
        val dispatched = validCert && dispatchCommand(
            connectionInfo,
            sdkDataStore,
            callbackManager,
            resultCertificate.status
        )


        // The three cases are: valid and not dispatched goes to the successor; valid and
        // dispatched kills the connection; invalid kills the connection without ever calling
        // dispatchCommand.
        if (validCert && !dispatched) {
            //We made it to result without error.
            successor.handleResult(resultCertificate)
        } else {
            killConnection(machine)
        }
    }
}
