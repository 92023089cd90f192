/*
 * Holds the static helpers behind the Bluetooth-off factories: the high-importance channel, a
 * PendingIntent that opens MainActivity, and the notification that ties them together. The channel
 * id string in createNotification must match the one in createChannel, or the notification would
 * name a channel that createChannel did not create.
 */
package com.nortafen.smartreader.di.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import app.notifications.BaseNotificationChannel;
import app.notifications.HighImportanceChannel;

import com.nortafen.bluekey.R;
import com.nortafen.smartreader.ui.walletmain.MainActivity;

public abstract class BluetoothOffNotifications {
  /**
   * DEFAULT_ALL requests the default sound, vibration and lights.
   */
  private static final int CREDENTIAL_NOTIFICATION_DEFAULTS = Notification.DEFAULT_ALL;

  static Notification createNotification(
      Context context,
      PendingIntent pendingIntent,
      BaseNotificationChannel notificationChannel) {
    notificationChannel.registerChannel();

    // Auto-cancel removes the notification when it is tapped, BigTextStyle lets long content text
    // expand, and the content intent opens MainActivity.
    return new NotificationCompat.Builder(context, "com.nortafen.bluekey.BLUETOOTH_OFF")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.ble_notification_title))
            .setContentText(context.getString(R.string.ble_notification_content))
            .setAutoCancel(true)
            .setDefaults(CREDENTIAL_NOTIFICATION_DEFAULTS)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setStyle(new NotificationCompat.BigTextStyle())
            .setContentIntent(pendingIntent)
            .build();
  }

  static PendingIntent createPendingIntent(Context context) {
    final Intent mainActivity = new Intent(context, MainActivity.class);
    final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
    // CLEAR_TOP closes the activities above an existing MainActivity instead of stacking a new
    // instance on top of them.
    mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    stackBuilder.addNextIntent(mainActivity);
    // Request code 0 with UPDATE_CURRENT reuses one matching PendingIntent and refreshes its
    // extras, and IMMUTABLE stops receivers from changing it.
    return stackBuilder.getPendingIntent(
        0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  static BaseNotificationChannel createChannel(Context context) {
    final String channelName = context.getString(R.string.bluetooth_warning_notification_channel_name);
    return new HighImportanceChannel(context, "com.nortafen.bluekey.BLUETOOTH_OFF", channelName);
  }
}
