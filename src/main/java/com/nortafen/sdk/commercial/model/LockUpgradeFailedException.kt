/*
 * An exception whose message is the text of one fixed FailureReason, so callers can build it from
 * the reason alone.
 */
package com.nortafen.sdk.commercial.model

class LockUpgradeFailedException(reason: FailureReason) :
    Exception(reason.message) {
    enum class FailureReason private constructor(val message: String) {
        BLUETOOTH_DISABLED("Reader Upgrade Failed: Bluetooth is disabled!"),
        DEVICE_DISCONNECTED("Reader Upgrade Failed: Disconnected from Doorlink device!"),
        IMAGE_NOT_VERIFIED("Reader Upgrade Failed: Unable to verify upgraded firmware image!"),
        UNKNOWN("Reader Upgrade Failed: Reason unknown")
    }
}
