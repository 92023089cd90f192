/*
 * Chain step that ends the chain for connections in state type 25, posting the certificate's
 * encoded lock history to LockHistoryListener; other state types are forwarded to the successor.
 * When the certificate status is 2 it also appends another type-25 command to the shared command
 * deque, so history can be fetched over several rounds.
 */
package com.nortafen.sdk.support.protocol.certificate.check

import app.events.EventTags
import app.events.Logger
import com.nortafen.sdk.support.protocol.callback.model.LockHistoryCertificate
import com.nortafen.sdk.support.protocol.callbacks.LockHistoryListener
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.ResultCertificate
import com.nortafen.sdk.support.protocol.model.command.Command
import com.nortafen.sdk.support.protocol.model.command.TypedCommand
import java.util.Deque

internal class LockHistoryHandler(
    private val callbackManager: ThrottledEventBus,
    private val connectionInfo: ConnectionInfo,
    private val commandsQueue: Deque<Command>
) : ChainedResultHandler() {

    /**
     * Pairs the UUID string with the lock history the certificate already holds in encoded form.
     */
    private fun createLockHistoryPayload(resultCertificate: ResultCertificate):
            LockHistoryCertificate {
        val macString = connectionInfo.uuid.toString()
        return LockHistoryCertificate(macString, resultCertificate.lockHistoryEncoded)
    }

    override fun handleResult(resultCertificate: ResultCertificate) {
        if (connectionInfo.state.type.toInt() == 25) {
            // More history is pending, so queue another lock history command
            if (resultCertificate.status.toInt() == 2) {
                val lockHistoryCmd = TypedCommand(25)
                commandsQueue.add(lockHistoryCmd)
            }

            // The history payload is posted for every type-25 result, including one that just
            // queued a follow-up command.
            val lockHistory = createLockHistoryPayload(resultCertificate)
            Logger.info(EventTags.ACCESS_CONTROL_COMM_STATE, "Sending off Lock History to callbacks")
            callbackManager.post(LockHistoryListener::class.java, lockHistory)
        } else {
            successor.handleResult(resultCertificate)
        }
    }
}
