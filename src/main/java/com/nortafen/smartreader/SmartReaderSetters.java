/*
 * Static helpers that write SmartReaderApplication's package-private collaborator fields from
 * outside the instance. onCreate's first subscription reads lifecycleTracker and
 * bluetoothStateReceiver, and credential observation reads the monitor and notification fields, so
 * they must all be set before onCreate.
 */
package com.nortafen.smartreader;

import android.content.BroadcastReceiver;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.bluetooth.BluetoothChecker;

import com.nortafen.smartreader.ui.BluetoothCheckCallbacks;

public final class SmartReaderSetters {
    /**
     * Registered for Bluetooth adapter state changes during onCreate.
     */
    public static void setBluetoothStateReceiver(SmartReaderApplication smartReaderApplication, BroadcastReceiver bluetoothStateReceiver) {
        smartReaderApplication.bluetoothStateReceiver = bluetoothStateReceiver;
    }

    /**
     * Queried before credential observation and when classifying its errors.
     */
    public static void setBluetoothStateMonitor(SmartReaderApplication smartReaderApplication, BluetoothChecker bluetoothStateMonitor) {
        smartReaderApplication.bluetoothStateMonitor = bluetoothStateMonitor;
    }

    /**
     * Registered as the activity lifecycle callback during onCreate.
     */
    public static void setLifecycleTracker(SmartReaderApplication smartReaderApplication, BluetoothCheckCallbacks lifecycleTracker) {
        smartReaderApplication.lifecycleTracker = lifecycleTracker;
    }

    /**
     * Builds the notification posted when a credential is presented.
     */
    public static void setNotificationBuilder(SmartReaderApplication smartReaderApplication, NotificationCompat.Builder notificationBuilder) {
        smartReaderApplication.notificationBuilder = notificationBuilder;
    }

    /**
     * Posts that notification under id 1.
     */
    public static void setNotificationManager(SmartReaderApplication smartReaderApplication, NotificationManagerCompat notificationManager) {
        smartReaderApplication.notificationManager = notificationManager;
    }
}
