/*
 * Matches only results whose RSSI is above -55 dBm. For example, -50 passes, while -55 and -60 are
 * rejected.
 */
package ble.scan

import android.bluetooth.le.ScanResult
import app.gatt.GattServerController
import com.nortafen.sdk.support.bluetooth.service.BluetoothController

/**
 * A simple filter based on the Rssi value.
 */
class RssiScanFilter(
        server: GattServerController?,
        scanService: BluetoothController?)
    : BaseScanFilter(server, scanService) {

    override fun getFilterResults(scanResult: ScanResult) : List<Boolean> {
        return listOf(scanResult.rssi > -55)
    }
}
