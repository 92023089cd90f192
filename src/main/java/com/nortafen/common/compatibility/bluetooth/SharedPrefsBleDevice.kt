/*
 * Caches the peripheral-mode answer in private shared preferences. A stored int maps straight to a
 * capability. Otherwise the wrapped BluetoothManagerBleDevice is asked, and a definite answer is
 * written back. The work runs on the IO scheduler, and the result arrives on the main thread.
 */
package com.nortafen.common.compatibility.bluetooth

import android.content.Context
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SharedPrefsBleDevice(
    private val context: Context,
    private val bleManagerBleDevice: BluetoothManagerBleDevice
) : BleDevice {
    companion object {
        private const val COMPATIBILITY_MODE_KEY = "com.nortafen.CAN_ADVERTISE_KEY"
        /**
         * This is also the default when nothing is stored, so a missing entry falls through to the
         * live check.
         */
        private const val UNKNOWN = -1
        private const val UNAVAILABLE = 0
        private const val AVAILABLE = 1
    }

    override val supportsPeripheralMode: Single<BluetoothCapability>
        get() {
            return Single.create<BluetoothCapability> { emitter ->
                val prefs = context.getSharedPreferences("com.nortafen.DEVICE_PREFERENCES", Context.MODE_PRIVATE)
                val capability = when (prefs.getInt(COMPATIBILITY_MODE_KEY, UNKNOWN)) {
                    UNAVAILABLE -> BluetoothCapability.UNAVAILABLE
                    AVAILABLE -> BluetoothCapability.AVAILABLE
                    else -> {
                        // Blocking returns at once because the wrapped device builds its Single
                        // with Single.just, and this body already runs on the IO scheduler.
                        val canAdvertiseCurrently = bleManagerBleDevice.supportsPeripheralMode.blockingGet()
                        // UNKNOWN, which comes back while Bluetooth is off, maps to -1 and is not
                        // stored, so a later read with Bluetooth on checks again.
                        val advertisePref = getCapability(canAdvertiseCurrently)
                        // Only a definite answer is cached
                        if (advertisePref == UNAVAILABLE || advertisePref == AVAILABLE) {
                            prefs.edit().putInt(COMPATIBILITY_MODE_KEY, advertisePref).apply()
                        }
                        canAdvertiseCurrently
                    }
                }
                emitter.onSuccess(capability)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }

    /**
     * Uses the same ints as the companion constants, so a stored value decodes back to the same
     * capability.
     */
    private fun getCapability(canAdvertiseCurrently: BluetoothCapability): Int {
        return when (canAdvertiseCurrently) {
            BluetoothCapability.AVAILABLE -> 1
            BluetoothCapability.UNAVAILABLE -> 0
            BluetoothCapability.UNKNOWN -> -1
        }
    }
}
