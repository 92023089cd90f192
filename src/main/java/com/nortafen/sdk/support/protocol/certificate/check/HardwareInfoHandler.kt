/*
 * Chain step that publishes a HardwareInfo snapshot for connections in state types 16, 19 or 20
 * and then forwards the certificate in every case. The snapshot goes to HardwareInfoListener each
 * time, also to ReadStatusListener for type 16, and to HardwareInfoCallback depending on the
 * certificate's optional value and the stored hardware features.
 */
package com.nortafen.sdk.support.protocol.certificate.check

import com.nortafen.sdk.residential.key.Hardware
import com.nortafen.sdk.support.protocol.callbacks.HardwareInfoCallback
import com.nortafen.sdk.support.protocol.callbacks.HardwareInfoListener
import com.nortafen.sdk.support.protocol.callbacks.ReadStatusListener
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus
import com.nortafen.sdk.support.protocol.crypto.SessionState
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.DoorPosition
import com.nortafen.sdk.support.protocol.model.HardwareInfo
import com.nortafen.sdk.support.protocol.model.certificate.ResultCertificate
import java.util.UUID

internal class HardwareInfoHandler(
    private val callbackManager: ThrottledEventBus,
    private val connectionInfo: ConnectionInfo,
    private val dataDelegate: SessionState
) : ChainedResultHandler() {

    /**
     * True when the session holds, for this UUID, any hardware entry of type 16384 that is marked
     * available; an empty list gives false.
     */
    private fun hasFeatureAvailable(mac: UUID): Boolean {
        val lockFeatures = dataDelegate.getHardwareInfos(mac)

        return lockFeatures.any { it.type == 16384 && it.isAvailable }
    }

    override fun handleResult(resultCertificate: ResultCertificate) {
        val type = connectionInfo.state.type.toInt()

        if (type == 19 || type == 20 || type == 16) {

            val info = HardwareInfo(
                connectionInfo.uuid,
                connectionInfo.name,
                Hardware.fromValue(resultCertificate.statusCode),
                resultCertificate.uptime,
                resultCertificate.batteryLevel,
                resultCertificate.chargingStatus,
                resultCertificate.lockState,
                resultCertificate.doorPosition ?: DoorPosition.unknownPosition
            )
            if (type == 16) {
                callbackManager.post(ReadStatusListener::class.java, info)
            }

            callbackManager.post(HardwareInfoListener::class.java, info)
            // A null optional value skips HardwareInfoCallback entirely. Example: value 2 posts
            // it; value 3 posts it only when no available type-16384 entry exists, which is
            // exactly the case where LockFeatureHandler posts nothing.
            resultCertificate.getOptionalValue()?.also {
                if (it >= 3) {
                    if (!hasFeatureAvailable(connectionInfo.uuid)) {
                        callbackManager.post(HardwareInfoCallback::class.java, info)
                    }
                } else {
                    callbackManager.post(HardwareInfoCallback::class.java, info)
                }
            }
        }

        successor.handleResult(resultCertificate)
    }
}
