package com.nortafen.sdk.support.protocol.model.command

import com.nortafen.sdk.support.protocol.model.DeviceInfo2
import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer

interface Command {

    /**
     * Applies this command to the certificate to be sent to the lock.
     *
     * @param connectionInfo The current connection
     * @param certificate The certificate to be transmitted to the lock
     */
    fun applyTo(certificate: TlvContainer, connectionInfo: DeviceInfo2) {
    }

    val type : Byte

    /**
     * Determines if this command should be applied for the given connection.
     */
    fun isApplicable(connectionInfo: DeviceInfo2) : Boolean {
        return false
    }
}
