/*
 * Provides the high-importance channel for credential notifications by calling
 * CredentialNotifications.createChannel with the Context read on each get.
 */
package com.nortafen.smartreader.di.notification;

import android.content.Context;

import app.notifications.BaseNotificationChannel;

public final class CredentialChannelFactory implements dagger.internal.Factory<BaseNotificationChannel> {
    public static BaseNotificationChannel provideChannel(Context context) {
        // Throws NullPointerException if createChannel returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(CredentialNotifications.createChannel(context));
    }

    private final javax.inject.Provider<Context> contextProvider;

    public CredentialChannelFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public BaseNotificationChannel get() {
        return provideChannel(contextProvider.get());
    }
}
