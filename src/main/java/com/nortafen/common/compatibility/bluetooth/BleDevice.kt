/*
 * Reports asynchronously whether this device can act as a BLE peripheral.
 */
package com.nortafen.common.compatibility.bluetooth

import io.reactivex.Single

interface BleDevice {
    val supportsPeripheralMode: Single<BluetoothCapability>
}
