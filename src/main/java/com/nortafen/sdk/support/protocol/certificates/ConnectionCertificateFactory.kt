/*
 * Builds the TLV certificate describing a connection, plus a close variant.
 */
package com.nortafen.sdk.support.protocol.certificates

import app.util.UuidFormatter
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer
import java.util.UUID

class ConnectionCertificateFactory(private val uuid: UUID, private val connectionInfo: ConnectionInfo) {

    fun buildCertificate() = TlvContainer().apply {
        putByte(17, 112)
        putByte(-80, connectionInfo.state.type)
        putValue(23, connectionInfo.key)
        putValue(49, UuidFormatter.toBytes(uuid))
    }

    /**
     * Reuses the full build, then puts tag -80 again with 0, the tag that otherwise carries the
     * state type.
     */
    fun buildCloseCertificate() = buildCertificate().apply {
        putByte(-80, 0)
    }
}
