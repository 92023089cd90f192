package com.nortafen.sdk.support.protocol.model.command

import com.nortafen.sdk.common.DeviceSetting
import com.nortafen.sdk.support.protocol.model.ConnectionInfo
import com.nortafen.sdk.support.protocol.model.certificate.TlvContainer
import com.nortafen.sdk.support.protocol.session.SettingsBuffer

/**
 * Sends the type 0xB0 command, filling the outgoing certificate from a shared settings buffer.
 * With nothing pending, it writes two fixed single-byte tags. Otherwise it nests each buffered
 * setting, tag = setting type, in an inner TLV under 0xB7, and then clears the buffer.
 */
class SettingsCommand(private val pendingSettings : SettingsBuffer) : Command {

    override val type: Byte
        get() = 0xB0.toByte()

    override fun applyTo(certificate: TlvContainer, connectionInfo: ConnectionInfo) {
        // The interface default is empty, so this call adds nothing to the certificate.
        super.applyTo(certificate, connectionInfo)
        if (pendingSettings.isEmpty && !pendingSettings.isDirty) {
            // no pending settings to send
            certificate.putByte(0xB0.toByte(), 0xB0.toByte())
            certificate.putByte(0xB6.toByte(), 0x3A.toByte())
        } else {
            val list = pendingSettings.get()
            writeSettings(certificate, list)
            // Clearing only after writing means settings reach the certificate before they leave
            // the buffer.
            pendingSettings.clear()
        }
    }

    private fun writeSettings(certificate: TlvContainer, list: List<DeviceSetting>) {
        // Settings go in their own container and are embedded as one encoded value under a single
        // outer tag.
        val settingContainer = TlvContainer()
        for (setting in list) {
            settingContainer.putValue(setting.settingType.toByte(), setting.data)
        }
        certificate.putValue(0xB7.toByte(), settingContainer.encode())
    }
}
