/*
 * Reports whether the device's Bluetooth adapter is switched on.
 */
package app.bluetooth

import android.bluetooth.BluetoothManager
import android.content.Context

class BluetoothChecker(private val context: Context)
{
    fun isBluetoothEnabled(): Boolean
    {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // A device without an adapter counts as disabled.
        return manager.adapter?.isEnabled ?: false
    }
}
