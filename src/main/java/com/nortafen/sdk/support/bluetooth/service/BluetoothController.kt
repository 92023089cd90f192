package com.nortafen.sdk.support.bluetooth.service

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.AdvertiseData
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.nortafen.sdk.support.bluetooth.error.BluetoothFunctionalityNotAvailableException
import com.nortafen.sdk.support.bluetooth.error.BluetoothIllegalStateException
import com.nortafen.sdk.support.bluetooth.error.BluetoothInternalErrorException
import app.ble.AdvertiseDataBuilder
import ble.adapter.BluetoothEnvironment
import app.advertising.Advertiser
import ble.callback.CallbackRegistry
import app.gatt.DeviceListener
import app.gatt.GattServer
import app.gatt.GattServerController
import app.gatt.createServices
import ble.scan.BaseScanFilter
import ble.scan.BleScanManager
import ble.scan.ScanFilterSpec
import ble.scan.ScanResultCallback
import ble.scan.ScanResultListener
import app.util.FilterUtils
import app.events.EventTags
import app.events.Logger
import java.util.Observable

open class BluetoothController @VisibleForTesting constructor(
  private val advertiser: Advertiser,
  private val scanner: BleScanManager,
  private val gattServer: GattServerController,
  private val gattServerCallbacks: GattServer,
  private val connectTimeout: Long
) : Observable() {
  /** Indicator of whether the gatt server is running */
  private var running = false

  /** The device connected to the Gatt Server, until it disconnects. */
  private var connectedDevice : BluetoothDevice? = null

  /** The last list of scan filters used to start a scan. */
  private var scanFilters : List<ScanFilterSpec>? = null

  /**
   * One ScanResultCallback is reused across scans so its last result can be replayed instead of
   * scanning again.
   */
  private val scanManager = ScanResultCallback()
  private val deviceListener = ConnectedDeviceTracker()

  companion object Factory {
    fun create(context : Context, configuration : BluetoothServiceConfiguration) : BluetoothController {
      val environment = BluetoothEnvironment(context)

      // Scanner
      val scanner = BleScanManager(environment, configuration.scanSettingsBuilder)

      // Gatt Controller
      val connectTimeout = configuration.gattServiceRegistrationDelayMs

      // Advertiser
      val advertiseDataBuilder = AdvertiseDataBuilder(AdvertiseData.Builder()).apply {
        // Without deviceInfo, tx power 0 and connectable false are used; applyConfiguration later
        // passes these same two fields to startAdvertising.
        setTxPower(configuration.deviceInfo?.antennaOffset ?: 0)
        setConnectable(configuration.deviceInfo?.hasSlowModeLimitation ?: false)
      }

      val advertiser = Advertiser(environment, advertiseDataBuilder, configuration.advertiseSettingsBuilder)

      // Gatt Server
      val services = createServices(configuration.gattServiceUUIDs) { uuid ->
        BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
      }

      val gattServerController = GattServerController(environment, services)
      val registry = CallbackRegistry(configuration.protocolMachineBuilder)
      // Without deviceInfo the GattServer gets a response MTU of 0.
      val responseMaxMtu = configuration.deviceInfo?.responseMtuMaxBytes ?: 0
      val gattServer = GattServer(gattServerController, registry, responseMaxMtu)

      // connectTimeout is gattServiceRegistrationDelayMs and is passed to startServer on each
      // start.
      return BluetoothController(advertiser, scanner, gattServerController, gattServer, connectTimeout)
    }
  }

  /** Reuses the previous scan result instead of starting a new scan. */
  private fun resetScanManager() {
    scanManager.replayLastResult()
  }

  /**
   * Uses information from the connected device and previous scanning filters to help determine if
   * a new scan should be started. First checks if the filters are the same as the last filters
   * and the base scan filter is in use, then helps determine if we should have an active scan.
   * @param currentScanFilters - the filters for the requested scan
   * @return whether or not a new scan should be started
   */
  private fun shouldRestartScan(currentScanFilters: List<ScanFilterSpec>): Boolean {
    // A new scan is skipped only when the filters equal the last started ones, the listener is a
    // BaseScanFilter, and either a scan is running or a result exists while a device is recorded
    // as connected. Any other case restarts.
    val hasPreviousResult = scanManager.hasLastResult()
    val isSameFilters = FilterUtils.areFiltersEqual(currentScanFilters, scanFilters)
    val isConnectedToLock = connectedDevice != null
    val isBaseScanFilter = scanManager.listener is BaseScanFilter

    // Conditions for using previous results
    return when {
      // Criteria 1: Same filters &&
      // Criteria 2: using base scan filter for security handshake
      isSameFilters && isBaseScanFilter -> when {
        // Do not re-scan for devices if currently scanning
        scanner.isScanning -> false
        // Use previous scan result if connected && previous scan result has been found
        hasPreviousResult && isConnectedToLock -> false
        // Otherwise, initiate a scan
        else -> true
      }
      // If the filters or scan listener are different, continue as usual
      else -> true
    }
  }

  /** Applies new advertise data and updates the advertiser. */
  @Synchronized
  private fun startAdvertising(connectable: Boolean, txPower: Int) {
    // Advertiser
    val advertiseDataBuilder = AdvertiseDataBuilder(AdvertiseData.Builder()).apply {
      setTxPower(txPower)
      setConnectable(connectable)
    }
    // Data is set before update so the update advertises the new tx power and connectable flag.
    advertiser.setData(advertiseDataBuilder)
    advertiser.update()
  }

  /**
   * Returns the Bluetooth Gatt Server accessible from this Bluetooth controller.
   */
  @Synchronized
  fun getGattServer() : GattServerController {
    return gattServer
  }

  /**
   * Tracks the device that connected to the Gatt Server.
   */
  private inner class ConnectedDeviceTracker : DeviceListener {
    override fun onDeviceConnected(device: BluetoothDevice) {
      connectedDevice = device
    }

    override fun onDeviceDisconnected() {
      connectedDevice = null
    }
  }

  /**
   * Starts the Bluetooth Gatt Server that will make the Android device accessible by locks. This
   * is necessary to advertise the device.
   * @return A flag indicating if the Gatt Server was started or not.
   */
  @Synchronized
  @Throws(
    BluetoothInternalErrorException::class,
    BluetoothIllegalStateException::class,
    InterruptedException::class,
    BluetoothFunctionalityNotAvailableException::class
  )
  open fun startGattServer() : Boolean {
    // The server is started only when not running, and the listener is added only on success, so
    // it is registered once per start. A failed start leaves running false.
    if (!running && gattServer.openServer(gattServerCallbacks, connectTimeout)) {
      gattServer.addListener(deviceListener)
      running = true
    }
    return running
  }

  /**
   * Flag indicating if the controller is running
   */
  @Synchronized
  fun isRunning() : Boolean {
    return running
  }

  /**
   * Adds a scan callback to the BLE manager.
   */
  @Synchronized
  open fun addScanCallback(listener: ScanResultListener) {
    // Replacing the listener changes the BaseScanFilter check in shouldRestartScan.
    scanManager.listener = listener
  }

  /**
   * Enables callbacks from the Gatt Server.
   */
  @Synchronized
  open fun enableCallbacks() {
    gattServerCallbacks.setReconnect(true)
  }

  /**
   * Stops BLE scanning and advertising if active.
   */
  @Synchronized
  open fun stop() {
    // Does nothing when not running; stopAdvertising and stopScan act regardless.
    if (running) {
      scanner.stopScan()
      advertiser.stop()
      // Scanning and advertising stop before the server closes.
      gattServerCallbacks.reset()
      gattServer.close()
      running = false
    }
  }

  /** Start an LE advertisement if running. */
  @Synchronized
  @Throws(
    BluetoothInternalErrorException::class,
    BluetoothIllegalStateException::class,
    InterruptedException::class,
    BluetoothFunctionalityNotAvailableException::class
  )
  open fun advertise() {
    // Advertising needs the Gatt Server; call startGattServer or startScan first.
    if (!running) {
      throw BluetoothIllegalStateException()
    }
    advertiser.start()
  }

  /**
   * Starts a scan with the given filters, reusing the previous scan results when a new scan
   * is not needed.
   */
  @Synchronized
  @Throws(BluetoothIllegalStateException::class, BluetoothFunctionalityNotAvailableException::class)
  open fun startScan(filters: List<ScanFilterSpec>) {
    // Every failure, including from startGattServer, is logged and rethrown as
    // BluetoothIllegalStateException. If the server cannot start, nothing happens.
    try {
      // Be sure the gatt server is running
      if (running || startGattServer()) {
        // Start the scan
        if (shouldRestartScan(filters)) {
          // The stored result is cleared first so a later replay cannot deliver a result found
          // with earlier filters.
          scanner.stopScan()
          scanManager.clearLastResult()
          scanner.startScan(filters, scanManager)
          // Filters are recorded only after startScan returns, so a failed start keeps the
          // previous filters.
          scanFilters = filters
        } else {
          Logger.debug(EventTags.ACCESS_CONTROL_COMM_STATE, "Reusing scan filter results")
          resetScanManager()
        }
      }
    } catch (exception: Exception) {
      Logger.error(exception)
      throw BluetoothIllegalStateException()
    }
  }

  open fun stopAdvertising() {
    advertiser.stop()
  }

  /** Stops BLE scanning if active. */
  @Synchronized
  @Throws(
    BluetoothFunctionalityNotAvailableException::class,
    InterruptedException::class,
    BluetoothIllegalStateException::class
  )
  open fun stopScan() {
    scanner.stopScan()
  }

  /**
   * Applies a new configuration to the bluetooth controller at runtime. Will also apply service
   * specific settings if they are provided by the BluetoothServiceConfiguration
   */
  @Synchronized
  fun applyConfiguration(configuration: BluetoothServiceConfiguration) {
    // Null deviceInfo leaves the MTU and advertising unchanged; otherwise advertising restarts
    // whether or not the server is running.
    configuration.deviceInfo?.let { deviceInfo ->
      // Notify the GattServer of the new value
      gattServerCallbacks.setMtu(deviceInfo.responseMtuMaxBytes)
      // Restart the advertising process in the same runtime
      startAdvertising(deviceInfo.hasSlowModeLimitation, deviceInfo.antennaOffset)
    }
  }
}
