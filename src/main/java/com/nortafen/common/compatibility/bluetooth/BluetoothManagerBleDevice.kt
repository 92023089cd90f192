/*
 * Answers the peripheral-mode question from the current adapter state on every read and wraps the
 * result in an already-completed Single.
 */
package com.nortafen.common.compatibility.bluetooth

import android.content.Context
import io.reactivex.Single

class BluetoothManagerBleDevice(private val context: Context) : BleDevice {

    override val supportsPeripheralMode: Single<BluetoothCapability>
        get() {
            val capability = when {
                // This check comes first, so a null advertiser below counts as no advertising only
                // while Bluetooth is on.
                !BluetoothHelper.isBluetoothEnabled(context) -> BluetoothCapability.UNKNOWN
                BluetoothHelper.getBluetoothAdapter(context)?.bluetoothLeAdvertiser != null -> BluetoothCapability.AVAILABLE
                else -> BluetoothCapability.UNAVAILABLE
            }
            return Single.just(capability)
        }
}
