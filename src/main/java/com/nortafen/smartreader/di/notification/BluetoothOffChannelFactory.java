package com.nortafen.smartreader.di.notification;

import android.content.Context;

import app.notifications.BaseNotificationChannel;

/**
 * Each get creates a new channel object. Its id must match the one used in createNotification.
 */
public final class BluetoothOffChannelFactory implements d.b.d_2<BaseNotificationChannel> {
  public static BluetoothOffChannelFactory create(f.a.a<Context> contextProvider) {
    return new BluetoothOffChannelFactory(contextProvider);
  }

  public static BaseNotificationChannel provideChannel(Context context) {
    return d.b.f_2.e(BluetoothOffNotifications.createChannel(context));
  }

  private final f.a.a<Context> contextProvider;

  public BluetoothOffChannelFactory(f.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseNotificationChannel get() {
    return provideChannel(contextProvider.get());
  }
}
