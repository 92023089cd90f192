/*
 * Broadcast receiver that ignores every broadcast it gets: onReceive returns at once without
 * reading the context or intent.
 */
package com.nortafen.smartreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppWakeupBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing to do on receipt.
    }
}
