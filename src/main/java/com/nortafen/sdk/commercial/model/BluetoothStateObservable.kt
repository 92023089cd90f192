/*
 * Turns system Bluetooth state broadcasts into an Observable of Notification that fires when
 * Bluetooth starts turning off. It also exposes a readiness check on the default adapter.
 */
package com.nortafen.sdk.commercial.model

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.nortafen.sdk.common.events.Notification
import io.reactivex.Observable
import io.reactivex.functions.Cancellable
import javax.inject.Provider

class BluetoothStateObservable(private val context: Context) :
    Provider<Observable<Notification>> {
    override fun get(): Observable<Notification> {
        return observeBluetoothState()
    }

    /**
     * False when the device has no adapter; otherwise the adapter must be enabled and support
     * multiple advertisement.
     */
    val isBluetoothReady: Boolean
        get() {
            val adapter =
                BluetoothAdapter.getDefaultAdapter() ?: return false
            return adapter.isMultipleAdvertisementSupported() && adapter.isEnabled()
        }

    fun observeBluetoothState(): Observable<Notification> {
        // Each subscriber registers its own receiver, and it is unregistered on dispose. Only
        // STATE_TURNING_OFF emits; other states and a missing extra (-1) are ignored, and the
        // stream never completes.
        return Observable.create<Notification> { emitter ->
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                    if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                        emitter.onNext(Notification)
                    }
                }
            }
            context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            emitter.setCancellable(Cancellable {
                context.unregisterReceiver(receiver)
            })
        }
    }
}
