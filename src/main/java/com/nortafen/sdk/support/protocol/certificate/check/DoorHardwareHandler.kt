/*
 * Chain step that, for connections in state type 18, turns the result certificate into a
 * HardwareInfo snapshot and posts it to DoorHardwareInfoListener subscribers, then forwards the
 * certificate in every case.
 */
package com.nortafen.sdk.support.protocol.certificate.check

import com.nortafen.sdk.residential.key.Hardware
import com.nortafen.sdk.support.protocol.callbacks.DoorHardwareInfoListener
import com.nortafen.sdk.support.protocol.callbacks.ThrottledEventBus
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.DoorPosition
import com.nortafen.sdk.support.protocol.model.HardwareInfo
import com.nortafen.sdk.support.protocol.model.certificate.ResultCertificate

internal class DoorHardwareHandler(
    private val callbackManager: ThrottledEventBus,
    private val connectionInfo: ConnectionInfo
) : ChainedResultHandler() {

    private fun dispatchHardwareInfo(resultCertificate: ResultCertificate) {
        // A missing door position in the certificate is reported as DoorPosition.unknownPosition,
        // so listeners never receive a null position from this snapshot.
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
        callbackManager.post(DoorHardwareInfoListener::class.java, info)
    }

    override fun handleResult(resultCertificate: ResultCertificate) {
        // The state type is compared as an Int, so any other type, such as 16 or 19, posts nothing
        // here.
        if (connectionInfo.state.type.toInt() == 18) {
            dispatchHardwareInfo(resultCertificate)
        }

        successor.handleResult(resultCertificate)
    }
}
