package com.nortafen.common.compatibility.bluetooth

/**
 * Whether the device supports a Bluetooth feature, or UNKNOWN when that cannot be told.
 */
enum class BluetoothCapability {
    AVAILABLE, UNAVAILABLE, UNKNOWN;

    val isUnknown: Boolean
        get() = this == UNKNOWN

    val isUnavailable: Boolean
        get() = this == UNAVAILABLE
}
