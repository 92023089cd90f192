/*
 * Provides the high-importance channel for the Bluetooth-off notification by calling
 * BluetoothOffNotifications.createChannel with the Context read on each get.
 */
package com.nortafen.smartreader.di.notification;

import android.content.Context;

import app.notifications.BaseNotificationChannel;

public final class BluetoothOffChannelFactory implements dagger.internal.Factory<BaseNotificationChannel> {
  public static BluetoothOffChannelFactory create(javax.inject.Provider<Context> contextProvider) {
    return new BluetoothOffChannelFactory(contextProvider);
  }

  public static BaseNotificationChannel provideChannel(Context context) {
    // Throws NullPointerException if createChannel returns null. A new channel object is built on
    // every call.
    return dagger.internal.Preconditions.checkNotNullFromProvides(BluetoothOffNotifications.createChannel(context));
  }

  private final javax.inject.Provider<Context> contextProvider;

  public BluetoothOffChannelFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseNotificationChannel get() {
    return provideChannel(contextProvider.get());
  }
}
