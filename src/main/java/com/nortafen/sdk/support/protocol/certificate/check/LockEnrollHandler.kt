/*
 * Chain step that ends the chain for connections in state type 21, publishing an enrollment result
 * built from connection and session data; for any other state type it only forwards the
 * certificate to its successor.
 */
package com.nortafen.sdk.support.protocol.certificate.check

import app.util.HexFormatter
import com.nortafen.sdk.support.protocol.callback.model.LockEnrollResult
import com.nortafen.sdk.support.protocol.callbacks.LockEnrollResultListener
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus
import com.nortafen.sdk.support.protocol.crypto.SessionState
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.HardwarePublicCertificate
import com.nortafen.sdk.support.protocol.model.certificate.ResultCertificate

internal class LockEnrollHandler(
    private val callbackManager: ThrottledEventBus,
    private val dataDelegate: SessionState,
    private val connectionInfo: ConnectionInfo
) : ChainedResultHandler() {

    /**
     * Hex-encodes the session's shared secret and the connection signature and posts them, with a
     * HardwarePublicCertificate built from the connection payload and the status text, to
     * LockEnrollResultListener.
     */
    private fun sendLockEnrollResult(statusDescription: String) {
        val pubKey = connectionInfo.payload
        val hardwarePublicCertificate = HardwarePublicCertificate(pubKey)
        val deviceCertString = HexFormatter.toHex(dataDelegate.sharedSecret)
        val hardwarePublicKeyString = HexFormatter.toHex(hardwarePublicCertificate.publicKey)
        val secretString = HexFormatter.toHex(connectionInfo.signature)

        val result = LockEnrollResult(
            connectionInfo.uuid,
            connectionInfo.name,
            deviceCertString,
            hardwarePublicCertificate,
            statusDescription,
            secretString
        )
        callbackManager.post(LockEnrollResultListener::class.java, result)
    }

    override fun handleResult(resultCertificate: ResultCertificate) {
        if (connectionInfo.state.type.toInt() == 21) {
            val statusDescription = resultCertificate.description
            // A null description posts nothing, and the successor is still not called, so the
            // certificate goes no further.
            if (statusDescription != null) {
                sendLockEnrollResult(statusDescription)
            }
        } else {
            successor.handleResult(resultCertificate)
        }
    }
}
