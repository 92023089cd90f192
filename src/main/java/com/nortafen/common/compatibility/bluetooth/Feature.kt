package com.nortafen.common.compatibility.bluetooth

class Feature(
    private val precondition: Boolean?,
    private val limitations: Array<Boolean?>
) {

    /**
     * An empty limitations array with a non-false precondition gives AVAILABLE, since all() on an
     * empty array is true.
     */
    fun isAvailable(): BluetoothCapability {
        // If precondition is false, then it is off; a null precondition does not block
        if (precondition == false) {
            return BluetoothCapability.UNAVAILABLE
        }

        val anyUnknown = limitations.any { it == null }
        if (anyUnknown) {
            // If any limitation is null, it is unknown
            return BluetoothCapability.UNKNOWN
        }

        // The !! is reached only after the null check above, so no element is null here.
        val allFalse = limitations.all { !it!! }
        // All limitations must be false for it to be available; any true limitation makes it unavailable
        return if (allFalse) BluetoothCapability.AVAILABLE else BluetoothCapability.UNAVAILABLE
    }
}
