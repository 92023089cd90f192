/*
 * Chain step that, for connections in state type 26, posts the connection UUID paired with the
 * certificate's door position to DoorPositionListener, then always forwards the certificate.
 */
package com.nortafen.sdk.support.protocol.certificate.check

import com.nortafen.sdk.common.Pair
import com.nortafen.sdk.support.protocol.callbacks.DoorPositionListener
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.ResultCertificate

internal class PairCallbackHandler(
    private val callbackManager: ThrottledEventBus,
    private val connectionInfo: ConnectionInfo
) : ChainedResultHandler() {

    override fun handleResult(resultCertificate: ResultCertificate) {
        if (connectionInfo.state.type.toInt() == 26) {
            // The door position is passed as read, without the unknownPosition fallback used by
            // the hardware handlers.
            callbackManager.post(
                DoorPositionListener::class.java,
                Pair.of(connectionInfo.uuid, resultCertificate.doorPosition)
            )
        }

        successor.handleResult(resultCertificate)
    }
}
