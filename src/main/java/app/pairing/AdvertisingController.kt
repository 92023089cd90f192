/*
 * Tracks whether advertising is running, reports starts, stops and pauses to a Bluetooth callback
 * object, and receives adapter state broadcasts. A pause keeps the flag that allows a later
 * resume, while stop clears it.
 */
package app.pairing

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.events.EventTags
import app.events.Logger
import com.nortafen.sdk.support.bluetooth.service.BluetoothCallbacks

class AdvertisingController(
    private val bluetoothServiceClient: BluetoothCallbacks
) : BroadcastReceiver() {

    private var advertising = false
    /**
     * Set from advertising by start and pause and cleared by stop; only onReceive reads it.
     */
    private var shouldResume = false


    /** Pauses advertising, remembering and returning whether or not it was advertising. */
    fun pauseAdvertising(): Boolean {
        shouldResume = advertising
        bluetoothServiceClient.onError()
        return shouldResume
    }

    fun startAdvertising() {
        // A repeated start only logs a warning and still calls onStarted.
        if (advertising) {
            Logger.warn(EventTags.BLUETOOTH_STATE, "Advertising service is already started")
        }
        bluetoothServiceClient.onStarted()
        advertising = true
        shouldResume = advertising
    }

    fun stopAdvertising(): Boolean {
        val advertising = advertising
        bluetoothServiceClient.onStopped()
        this.advertising = false
        this.shouldResume = false
        return advertising
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra defaults to STATE_TURNING_OFF, which falls into an empty branch and does
        // nothing.
        val state = intent.getIntExtra(
            BluetoothAdapter.EXTRA_STATE,
            BluetoothAdapter.STATE_TURNING_OFF
        )
        val enabled = state == BluetoothAdapter.STATE_ON
        when (state) {
            BluetoothAdapter.STATE_OFF ->
               pauseAdvertising()
            BluetoothAdapter.STATE_TURNING_OFF -> {
            }
            // Resumes only if advertising was active at the last pause or start; after
            // stopAdvertising, STATE_ON does nothing.
            BluetoothAdapter.STATE_ON ->
                if (enabled && shouldResume)
                    startAdvertising()
            BluetoothAdapter.STATE_TURNING_ON -> {
            }
        }
    }
}
