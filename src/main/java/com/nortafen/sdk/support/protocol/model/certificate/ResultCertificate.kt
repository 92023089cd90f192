/*
 * Reads the device's result TLV into typed status values. Each property looks up one tag on every
 * access and maps its bytes. When a tag is absent, the property falls back to an Unknown state, -1
 * or null. acknowledge() is the only member that changes the container, by dropping one tag before
 * the container is re-encoded.
 */
package com.nortafen.sdk.support.protocol.model.certificate

import app.lock.storage.ChargingState
import app.lock.storage.ConnectionState
import app.util.HexFormatter
import com.nortafen.sdk.support.protocol.model.DoorChangeType
import com.nortafen.sdk.support.protocol.model.DoorPosition

class ResultCertificate(resultCert: ByteArray) :
    TlvContainer(resultCert) {

    val chargingStatus: ChargingState
        get() {
            val data = getValue(0xC1.toByte())
            // Only the first byte counts: 1 maps to Charging, 2 to NotCharging, and a missing tag,
            // an empty value or any other byte maps to Unknown.
            return when (data?.firstOrNull()?.toInt()) {
                1 -> ChargingState.Charging
                2 -> ChargingState.NotCharging
                else -> ChargingState.Unknown
            }
        }

    fun toEncodedString(): String = HexFormatter.encodeToString(encode())

    /**
     * Returns -1 only when the tag is absent. A present value yields its first byte as a signed
     * Int.
     */
    val batteryLevel: Int
        get() = getValue(0xB4.toByte())?.get(0)?.toInt() ?: -1

    val versionString: String?
        get() {
            val versionData = getValue(0x50.toByte())
            // Bytes are read in reverse order, so [a, b, c] gives c.b.a. Bytes past index 2 are
            // ignored, and fewer than three bytes gives null.
            if (versionData != null && versionData.size > 2) {
                return HexFormatter.formatByte(versionData[2]) +
                        "." +
                        HexFormatter.formatByte(versionData[1]) +
                        "." +
                        HexFormatter.formatByte(versionData[0])
            }
            return null
        }

    val doorPosition: DoorPosition?
        get() {
            val data = getValue(0xBE.toByte())
            // Null means the tag is absent. A present value whose length is not 2 still yields
            // position 0 with UNKNOWN.
            return if (data != null) {
                if (data.size == 2) {
                    // Byte.toUInt sign-extends, so a byte of 0x80 or above never matches 0 to 3
                    // and maps to UNKNOWN.
                    val type = when(data[1].toUInt()) {
                        0U -> DoorChangeType.NONE
                        1U -> DoorChangeType.MANUAL
                        2U -> DoorChangeType.POWERED
                        3U -> DoorChangeType.PENDING
                        else -> DoorChangeType.UNKNOWN
                    }
                    // The first byte is the position, as a signed Int.
                    return DoorPosition(data[0].toInt(), type)
                }
                return DoorPosition(0, DoorChangeType.UNKNOWN)
            } else null
        }

    val lockHistoryEncoded: String
        get() = HexFormatter.encodeToString(getValue(0x60.toByte()))

    val statusCode: Int
        get() = getValue(0xB5.toByte())?.get(0)?.toInt() ?: -1

    val lockState: ConnectionState
        get() {
            val value = getValue(0xC2.toByte())
            return when (value?.firstOrNull()?.toInt()) {
                1 -> ConnectionState.Available
                2 -> ConnectionState.Disconnected
                else -> ConnectionState.Unknown
            }
        }

    val uptime: Long
        get() = HexFormatter.bytesToInt(getValue(0xBC.toByte())).toLong() and 0xFFFFFFFFL

    fun acknowledge() {
        // Removes tag 0x22 in place. Later encode() calls leave that tag out.
        remove(0x22.toByte())
    }

    /**
     * Retrieves an optional byte value from the result, or null if absent.
     */
    fun getOptionalValue(): Int? {
        return getValue(0x13.toByte())?.get(0)?.toInt()
    }

    val description: String?
        get() = getValue(0xA5.toByte())?.let { HexFormatter.encodeToString(it) }

}
