package com.nortafen.smartreader.di.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.notifications.BaseNotificationChannel;

/**
 * Each get returns a fresh builder, so changes one caller makes do not reach another.
 */
public final class CredentialNotificationBuilderFactory
        implements d.b.d_2<NotificationCompat.Builder> {

    public static NotificationCompat.Builder provideNotificationBuilder(
            Context context,
            BaseNotificationChannel channel) {
        return d.b.f_2.e(
                CredentialNotifications.createNotificationBuilder(context, channel));
    }

    private final f.a.a<Context> contextProvider;
    private final f.a.a<BaseNotificationChannel> channelProvider;

    public CredentialNotificationBuilderFactory(
            f.a.a<Context> contextProvider,
            f.a.a<BaseNotificationChannel> channelProvider) {
        this.contextProvider = contextProvider;
        this.channelProvider = channelProvider;
    }

    @Override
    public NotificationCompat.Builder get() {
        // On API 26 and later, the channel is registered on every get.
        return provideNotificationBuilder(contextProvider.get(), channelProvider.get());
    }
}
