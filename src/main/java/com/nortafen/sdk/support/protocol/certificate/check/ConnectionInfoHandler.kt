package com.nortafen.sdk.support.protocol.certificate.check

import com.nortafen.sdk.support.protocol.model.DeviceInfo2
import com.nortafen.sdk.support.protocol.model.certificate.ResultCertificate

internal class ConnectionInfoHandler(
    private val connectionInfo: DeviceInfo2
) : ChainedResultHandler() {

    override fun handleResult(resultCertificate: ResultCertificate) {
        // Connection info is updated before later handlers in the chain read it.
        connectionInfo.loadFromCertificate(resultCertificate)
        successor.handleResult(resultCertificate)
    }
}
