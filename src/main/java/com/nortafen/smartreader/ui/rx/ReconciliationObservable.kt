package com.nortafen.smartreader.ui.rx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import c.c.b.util.Singleton
import com.nortafen.smartreader.fcm.reconciliationIntent
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits Singleton each time a push has reconciled the credentials (the local broadcast
 * ACTION_CREDENTIAL_RECONCILIATION), while subscribed.
 */
class ReconciliationObservable(private val context: Context) : ObservableOnSubscribe<Singleton> {
    override fun subscribe(emitter: ObservableEmitter<Singleton>) {
        val broadcasts = LocalBroadcastManager.getInstance(context)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                emitter.onNext(Singleton.INSTANCE)
            }
        }
        broadcasts.registerReceiver(receiver, IntentFilter(reconciliationIntent().action))
        emitter.setCancellable { broadcasts.unregisterReceiver(receiver) }
    }
}
