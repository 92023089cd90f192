/*
 * Looks up the system Bluetooth adapter through the BluetoothManager service and answers whether
 * Bluetooth is on; the enabled check reuses that lookup, so a missing adapter reads as disabled.
 */
package com.nortafen.common.compatibility.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context

/**
 * Wrapper around retrieving the system BluetoothAdapter.
 */
object BluetoothHelper {

    fun getBluetoothAdapter(context: Context): BluetoothAdapter? {
        return (
            context
                .getSystemService(Context.BLUETOOTH_SERVICE)
            as BluetoothManager
            )
            .adapter
    }

    fun isBluetoothEnabled(context: Context): Boolean {
        return getBluetoothAdapter(context)?.isEnabled == true
    }
}
