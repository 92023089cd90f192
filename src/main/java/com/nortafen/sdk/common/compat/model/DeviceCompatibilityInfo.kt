package com.nortafen.sdk.common.compat.model

/**
 * The definition of the device compatibility model.
 */
data class DeviceCompatibilityInfo(
        /** Applied ARC value */
        val antennaOffset: Int,
        /** BLE MTU response size in bytes, 0 when not set */
        val responseMtuMaxBytes: Int,
        /** Device has limited BLE advertising support */
        val hasAdvertiseLimitation: Boolean,
        /** Device has limited BLE scanning support */
        val hasScanningLimitation: Boolean,
        /** Device has a time-limited advertising set */
        val hasDurationLimitation: Boolean,
        /** Device has slow BLE scanning / advertising support */
        val hasSlowModeLimitation: Boolean
) {
    init {
        // Both bounds are inclusive. 0 means the MTU is not set, so 21 or 231 throw while 0, 22
        // and 230 pass. The offset accepts 0 through 30.
        require(antennaOffset in 0..30) {
            "Invalid ARC level specified"
        }
        require(responseMtuMaxBytes == 0 || responseMtuMaxBytes in 22..230) {
            "Invalid MTU transmit size specified"
        }
    }

    val responseMtuSet: Boolean
        get() = responseMtuMaxBytes != 0
}
