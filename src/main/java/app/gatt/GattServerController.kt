package app.gatt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService
import app.events.EventTags
import app.events.Logger
import ble.adapter.BluetoothEnvironmentSource
import ble.adapter.GattServer
import com.nortafen.sdk.support.bluetooth.error.BluetoothIllegalStateException
import com.nortafen.sdk.support.bluetooth.error.BluetoothInternalErrorException
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Handles sending Bluetooth Characteristics from our device to a remote [BluetoothDevice].
 */
class GattServerController(
        private val mHardwareManager: BluetoothEnvironmentSource,
        private val initialGattServices: List<BluetoothGattService>
) {

    private var gattServer: GattServer? = null
    private var isOpen: Boolean = false
    private var callbacks = WeakReference<app.gatt.GattServer>(null)
    /**
     * Counts retries since the last connect(); connect() resets it to zero.
     */
    private var retryCount = 0
    private val maxRetries = 5

    /**
     * Guards every operation that uses gattServer; isOpen is set true only once gattServer is
     * assigned and all services are added.
     */
    @Synchronized
    private fun checkOpen() {
        if (!isOpen) {
            throw BluetoothIllegalStateException()
        }
    }

    /**
     * Closes the gatt server.
     */
    @Synchronized
    fun close() {
        Logger.log(EventTags.ACCESS_CONTROL_COMM_STATE, "Closing Gatt Server")
        if (!isOpen) {
            return
        }
        isOpen = false
        // isOpen true means openServer completed, so gattServer is non-null here.
        gattServer!!.close()
        gattServer = null
    }

    /**
     * Requests a Bluetooth connection from a remote [BluetoothDevice].
     */
    @Synchronized
    @Throws(BluetoothIllegalStateException::class)
    fun connect(device: BluetoothDevice): Boolean {
        retryCount = 0
        checkOpen()
        // A device the callbacks already report as pending gets no second request. If the
        // callbacks object has been collected, the weak reference yields null and a connection is
        // always attempted.
        if (callbacks.get()?.markPending(device) == true) {
            return false
        }
        return gattServer!!.connect(device)
    }

    /**
     * Gets the UUIDs of all the registered [BluetoothGattService].
     */
    fun getServiceUuids(): List<UUID> {
        return gattServer!!.services.map { it.uuid }
    }

    /**
     * Requests a new Bluetooth connection with the given connection attempt counting towards
     * the total number of retries allowed by this device.
     * @param device the device to connect to
     * @return true if successful in making the request for a Bluetooth connection
     */
    @Synchronized
    fun retryConnect(device: BluetoothDevice): Boolean {
        // Pre-increment makes the first retry count 1, so with maxRetries 5 at most four retries
        // follow each connect(): counts 1 to 4 pass and 5 fails.
        if (isOpen && ++retryCount < maxRetries  ) {
            Logger.log(EventTags.BLUETOOTH_STATE, "Retrying device attempt #${retryCount}")
            return gattServer!!.connect(device)
        }
        return false
    }

    /**
     * Initializes the server with the given serviceRegistrationDelay, a sleep time before
     * the registration of each service.
     * @param callbacks the callbacks to send Bluetooth results back to.
     */
    @Synchronized
    fun openServer(callbacks: app.gatt.GattServer, serviceRegistrationDelay: Long): Boolean {
        Logger.log(EventTags.ACCESS_CONTROL_COMM_STATE, "Opening the Gatt Server")
        if (isOpen) {
            Logger.log(EventTags.ACCESS_CONTROL_COMM_STATE, "Gatt Server is Already Open")
            return true
        }
        if (!mHardwareManager.hasPermission()) {
            Logger.log(EventTags.ACCESS_CONTROL_COMM_STATE, "Bluetooth Permissions Not Granted")
            return false
        }

        // Rejected before any server is opened, since Thread.sleep throws on a negative value.
        if (serviceRegistrationDelay < 0) {
            Logger.error("Can't have a negative service registration delay.")
            throw BluetoothInternalErrorException()
        }
        val adapter = mHardwareManager.provider
        if (!adapter.isEnabled()) {
            Logger.error("Couldn't Access Bluetooth Adapter")
            throw BluetoothIllegalStateException()
        }
        gattServer = mHardwareManager.openGattServer(callbacks)
        if (!gattServer!!.isEnabled()) {
            gattServer = null
            Logger.error("Gatt Server is Disabled")
            return false
        }
        // Sleeps before each service while holding the lock. A delay of 100 with three services
        // blocks about 300 ms, and zero adds no pause.
        val statuses = initialGattServices.map { service ->
            Thread.sleep(serviceRegistrationDelay)
            gattServer!!.addService(service)
        }
        // all() on an empty list is true, so with no initial services the server opens.
        if (statuses.all{ it }) {
            // Held weakly so this controller does not keep the callbacks alive. It is replaced
            // only on success, and addListener does nothing once the callbacks are collected.
            this.callbacks = WeakReference(callbacks)
            isOpen = true
            return true
        }
        else {
            gattServer!!.close()
            gattServer = null
            Logger.error("Gatt Server unable to register services")
            return false
        }

    }

    /**
     * Adds a new listener for callbacks from this controller.
     */
    @Synchronized
    fun addListener(listener: DeviceListener) {
        callbacks.get()?.addListener(listener)
    }

    /**
     * Sends a response to a request from the given [BluetoothDevice].
     * @param device the Bluetooth device that made the request.
     * @param requestId the id of the request being answered
     * @param offset the offset of the response value
     * @param response the data to respond with.
     */
    @Synchronized
    fun sendResponse(device: BluetoothDevice,
                     requestId: Int,
                     offset: Int,
                     response: ByteArray) {
        checkOpen()
        gattServer!!.sendResponse(device, requestId, offset, response)
    }

}
