package com.nortafen.sdk.common.compat.model

import android.os.Build
import app.events.Logger

/**
 * Represent a device's model.
 *
 * @param name Device model name
 */
data class DeviceModel(val name: String) {
    /**
     * Factory for the [DeviceModel] of the current device.
     */
    companion object {
        /**
         * Creates a new [DeviceModel] of the currently active system device. When Build.MODEL is
         * missing, the build fingerprint is logged and "Unknown" is used as the model name.
         */
        fun createCurrent(): DeviceModel {
            // Build.MODEL is a platform field that may be null. Every device without it is stored
            // and looked up under the single name "Unknown".
            var deviceModel = Build.MODEL
            if (deviceModel == null) {
                Logger.log("Unspecified Build.MODEL detected. " + Build.FINGERPRINT)
                deviceModel = "Unknown"
            }
            return DeviceModel(deviceModel)
        }
    }
}
