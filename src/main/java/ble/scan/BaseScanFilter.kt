/*
 * Runs no checks of its own, so any scan result that carries a scan record matches and leads to a
 * connection attempt. The class is open so that subclasses can add checks.
 */
package ble.scan

import android.bluetooth.le.ScanResult
import app.gatt.GattServerController
import com.nortafen.sdk.support.bluetooth.service.BluetoothController

/**
 * A simple filter which passes everything through to connect.
 */
open class BaseScanFilter (
        server: GattServerController?,
        scanService: BluetoothController?)
    : AbstractScanFilter(server, scanService) {

    override fun getFilterResults(scanResult: ScanResult): List<Boolean> {
        return listOf()
    }
}
