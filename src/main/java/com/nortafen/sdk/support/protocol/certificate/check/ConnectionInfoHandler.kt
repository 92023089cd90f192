/*
 * Chain step that loads the connection info from each result certificate and then always hands the
 * same certificate to its successor.
 */
package com.nortafen.sdk.support.protocol.certificate.check

import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.ResultCertificate

internal class ConnectionInfoHandler(
    private val connectionInfo: ConnectionInfo
) : ChainedResultHandler() {

    override fun handleResult(resultCertificate: ResultCertificate) {
        connectionInfo.loadFromCertificate(resultCertificate)
        successor.handleResult(resultCertificate)
    }
}
