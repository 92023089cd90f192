/*
 * Creates the credential channel and a partly configured builder for notifications on it. The
 * channel id string used in the two methods must match.
 */
package com.nortafen.smartreader.di.notification;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.notifications.BaseNotificationChannel;
import app.notifications.HighImportanceChannel;

import com.nortafen.bluekey.R;

public abstract class CredentialNotifications {
    private static final int CREDENTIAL_NOTIFICATION_DEFAULTS = Notification.DEFAULT_ALL;

    static NotificationCompat.Builder createNotificationBuilder(
            Context context,
            BaseNotificationChannel notificationChannel) {
        // Channels exist only from API 26, so older versions skip registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel.registerChannel();
        }

        // setTimeoutAfter takes milliseconds, so on API 26 and later the notification is cancelled
        // one second after it is posted. No title or content intent is set here.
        return new NotificationCompat.Builder(context, "com.nortafen.bluekey.CREDENTIAL_PRESENTED")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentText(context.getString(R.string.access_granted))
                .setTimeoutAfter(1000)
                .setDefaults(CREDENTIAL_NOTIFICATION_DEFAULTS)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
    }

    static BaseNotificationChannel createChannel(Context context) {
        String channelName = context.getString(R.string.tto_notification_channel_name);
        return new HighImportanceChannel(context, "com.nortafen.bluekey.CREDENTIAL_PRESENTED", channelName);
    }
}
