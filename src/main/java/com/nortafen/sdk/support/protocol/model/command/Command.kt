package com.nortafen.sdk.support.protocol.model.command

import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer

interface Command {

    /**
     * Applies this command to the certificate to be sent to the lock.
     *
     * @param connectionInfo The current connection
     * @param certificate The certificate to be transmitted to the lock
     */
    fun applyTo(certificate: TlvContainer, connectionInfo: ConnectionInfo) {
    }

    val type : Byte

    /**
     * Determines if this command should be applied for the given connection.
     */
    fun isApplicable(connectionInfo: ConnectionInfo) : Boolean {
        return false
    }
}
