/*
 * Provides a NotificationCompat.Builder rather than a built Notification, so callers add any
 * further fields and call build themselves. Each get reads a Context and a channel and passes them
 * to CredentialNotifications.createNotificationBuilder.
 */
package com.nortafen.smartreader.di.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.notifications.BaseNotificationChannel;

public final class CredentialNotificationBuilderFactory
        implements dagger.internal.Factory<NotificationCompat.Builder> {

    public static NotificationCompat.Builder provideNotificationBuilder(
            Context context,
            BaseNotificationChannel channel) {
        // Throws NullPointerException if the helper returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                CredentialNotifications.createNotificationBuilder(context, channel));
    }

    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<BaseNotificationChannel> channelProvider;

    public CredentialNotificationBuilderFactory(
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<BaseNotificationChannel> channelProvider) {
        this.contextProvider = contextProvider;
        this.channelProvider = channelProvider;
    }

    @Override
    public NotificationCompat.Builder get() {
        // Each get returns a fresh builder, so changes one caller makes do not reach another
        // caller.
        return provideNotificationBuilder(contextProvider.get(), channelProvider.get());
    }
}
