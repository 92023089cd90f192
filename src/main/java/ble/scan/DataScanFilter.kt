/*
 * Matches a device only when the tracker reports a timeout for it. Each result's scan record is
 * parsed, its device is kept as lastDevice, and its value is given to the tracker before
 * hasTimeout is queried.
 */
package ble.scan

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import app.events.EventTags
import app.events.Logger
import app.gatt.GattServerController
import com.nortafen.sdk.support.bluetooth.service.BluetoothController

class DataScanFilter(controller: GattServerController?, scanService: BluetoothController?)
    : AbstractScanFilter(controller, scanService) {

    private var lastDevice: BluetoothDevice? = null
    private val sequenceTracker = DeviceTimeoutTracker()
    init {
        // The controller forwards the listener only after openServer has succeeded. Before that
        // its weak reference is empty, and the tracker is silently left unregistered.
        controller?.addListener(sequenceTracker)
    }

    /**
     * The scan record is non-null here, because matchesFilters rejects null records before calling
     * this method.
     */
    override fun getFilterResults(scanResult: ScanResult): List<Boolean> {
            val data = ScanRecordParser.parse(scanResult.scanRecord)
        lastDevice = scanResult.device
        Logger.log(EventTags.ACCESS_CONTROL_COMM_STATE,
            "Received Result: ${lastDevice?.address}, ${data.uuid}, sequence # ${data.value}")
        sequenceTracker.setDefaultTimeout(lastDevice, data.value)
        val hasTimeout = sequenceTracker.hasTimeout(lastDevice)
        if (hasTimeout) {
            Logger.error("New Data Available")
        }
        return listOf(hasTimeout)
    }

    /**
     * Acts only on the most recently seen device and does nothing before any scan result has
     * arrived.
     */
    fun retryAfter(time: Long) {
        lastDevice?.let { sequenceTracker.setTimeout(it, time) }
    }

}
