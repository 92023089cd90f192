package com.nortafen.smartreader.di.notification;

import android.content.Context;

import app.notifications.BaseNotificationChannel;

/**
 * There is no static create here. Each get builds a new channel object.
 */
public final class CredentialChannelFactory implements d.b.d_2<BaseNotificationChannel> {
    public static BaseNotificationChannel provideChannel(Context context) {
        return d.b.f_2.e(CredentialNotifications.createChannel(context));
    }

    private final f.a.a<Context> contextProvider;

    public CredentialChannelFactory(f.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public BaseNotificationChannel get() {
        return provideChannel(contextProvider.get());
    }
}
