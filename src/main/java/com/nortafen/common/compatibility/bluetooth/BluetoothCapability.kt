package com.nortafen.common.compatibility.bluetooth

/**
 * Whether the device can do a Bluetooth function: AVAILABLE, UNAVAILABLE or UNKNOWN when no
 * definite answer is possible, for example while Bluetooth is off.
 */
enum class BluetoothCapability {
    AVAILABLE,
    UNAVAILABLE,
    UNKNOWN;

    val isUnknown: Boolean
        get() = this == UNKNOWN

    val isUnavailable: Boolean
        get() = this == UNAVAILABLE
}
