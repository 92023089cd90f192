package com.nortafen.sdk.common.compat.model

/**
 * Defines the different types of device BLE limitation that exist for certain devices.
 */
enum class DeviceLimitationType {
    /** The type has not been set */
    TYPE_UNKNOWN,

    /** The type to be given when the device has limited BLE advertising support */
    TYPE_BLE_ADVERTISING,

    /** The type to be given when the device has limited BLE scanning support */
    TYPE_BLE_SCANNING,

    /** The type to be given when the device has slow BLE scanning / advertising support */
    TYPE_BLE_SPEED,

    /** The type to be given when the device has limited BLE dual mode support */
    TYPE_BLE_DUAL_MODE,

    /**
     * The type to be given when the device has limited BLE advertising support and the
     * device advertising range requires to be in a short range from the device.
     */
    TYPE_BLE_POOR_RSSI,

    /** Device has a maximum time-limited advertising set */
    TYPE_BLE_DURATION
}
