/*
 * Chain step that, when an event context was supplied, posts a TokenResult for the current
 * connection to TokenResultListener subscribers and then forwards the certificate to its successor
 * in every case.
 */
package com.nortafen.sdk.support.protocol.certificate.check

import com.nortafen.sdk.support.protocol.callback.model.TokenResult
import com.nortafen.sdk.support.protocol.callbacks.TokenResultListener
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus
import com.nortafen.sdk.support.protocol.crypto.SessionState
import com.nortafen.sdk.support.protocol.model.ChunkReader
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.ResultCertificate

internal class DeviceEventHandler(
    private val callbackManager: ThrottledEventBus,
    private val dataDelegate: SessionState,
    private val connectionInfo: ConnectionInfo,
    private val eventContext: ChunkReader?
) : ChainedResultHandler() {

    override fun handleResult(resultCertificate: ResultCertificate) {
        // Only whether eventContext is null matters; its contents are never read here, and a null
        // context skips the post.
        if (eventContext != null) {
            // The token carries the connection UUID as text, the session version and the name the
            // session stores for that UUID.
            val tokenResult = TokenResult(
                connectionInfo.uuid.toString(),
                dataDelegate.version,
                dataDelegate.getName(connectionInfo.uuid)
            )
            callbackManager.post(TokenResultListener::class.java, tokenResult)
        }
        successor.handleResult(resultCertificate)
    }
}
