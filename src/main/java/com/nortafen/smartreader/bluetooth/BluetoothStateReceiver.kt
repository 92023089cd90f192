/*
 * Reacts to Bluetooth adapter state broadcasts. When the adapter turns off, it posts a fixed
 * notification and pauses advertising. When the adapter turns on, it cancels that notification and
 * restarts advertising. Both advertising calls are chained behind the application's ttoFlowable,
 * so they run only as its completion action.
 */
package com.nortafen.smartreader.bluetooth

import android.app.Notification
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import app.pairing.AccessSdk
import com.nortafen.smartreader.SmartReaderApplication

class BluetoothStateReceiver(
    private val bluetoothOffNotification: Notification,
    private val notificationManagerCompat: NotificationManagerCompat
) : BroadcastReceiver() {

    companion object {
        /**
         * Both notify and cancel use this id, so the STATE_ON branch removes exactly the
         * notification that the STATE_OFF branch posted.
         */
        private const val NOTIFICATION_ID = -1977512421
    }

    private fun handleBluetoothOn() {
        AccessSdk.getAdvertisingService().startAdvertising()
    }

    private fun handleBluetoothOff() {
        AccessSdk.getAdvertisingService().pauseAdvertising()
    }

    override fun onReceive(context: Context, bluetoothChangeIntent: Intent) {
        val application = context.applicationContext as SmartReaderApplication
        if (BluetoothAdapter.ACTION_STATE_CHANGED == bluetoothChangeIntent.action) {
            val data = bluetoothChangeIntent.extras
            data?.let {
                // Intermediate states such as turning on or turning off match no branch and are
                // ignored. A missing EXTRA_STATE reads as 0, which also matches neither branch.
                when (it.getInt(BluetoothAdapter.EXTRA_STATE)) {
                    //Bluetooth off
                    BluetoothAdapter.STATE_OFF -> {
                        notificationManagerCompat.notify(NOTIFICATION_ID, bluetoothOffNotification)
                        application.ttoFlowable.subscribe(::handleBluetoothOff)
                            .dispose()
                    }
                    //Bluetooth on
                    BluetoothAdapter.STATE_ON -> {
                        notificationManagerCompat.cancel(NOTIFICATION_ID)
                        application.ttoFlowable.subscribe(::handleBluetoothOn)
                            .dispose()
                    }
                }
            }
        }
    }
}
