/*
 * Decides for each BLE scan result whether to connect to the advertising device. matchesFilters
 * drops results without a scan record and otherwise requires every subclass check to be true. On a
 * match, accept stops scanning and enables callbacks before asking the controller to connect.
 */
package ble.scan

import android.bluetooth.le.ScanResult
import app.events.EventTags
import app.events.Logger
import app.gatt.GattServerController
import com.nortafen.sdk.support.bluetooth.error.BluetoothIllegalStateException
import com.nortafen.sdk.support.bluetooth.service.BluetoothController

abstract class AbstractScanFilter (
    private val serverController: GattServerController?,
    private val scanService: BluetoothController?)
    : ScanResultListener {

    override fun accept(scanResult: ScanResult) : Boolean {
        if (matchesFilters(scanResult))
        {
            try {
                scanService?.stopScan()
                scanService?.enableCallbacks()
                if (serverController != null) {
                    // The controller returns false when markPending reports the device as already
                    // pending. If the server is closed, connect throws, the exception is caught
                    // below, and accept returns false.
                    return serverController.connect(scanResult.device)
                }
                else {
                    Logger.warn(EventTags.ACCESS_CONTROL_FAILURE, "GattServer is null on a scan result callback")
                }
            } catch (e: BluetoothIllegalStateException) {
                Logger.exception(EventTags.ACCESS_CONTROL_FAILURE, e, "error")
            }
        }
        return false
    }

    open fun matchesFilters(scanResult: ScanResult) : Boolean {
        if (scanResult.scanRecord == null) {
            return false
        }
        // The fold starts from true, so an empty list accepts the result. For example, [true,
        // false] yields false.
        return getFilterResults(scanResult).fold(true) { value, filter -> value && filter }
    }

    abstract fun getFilterResults(scanResult: ScanResult) : List<Boolean>
}
