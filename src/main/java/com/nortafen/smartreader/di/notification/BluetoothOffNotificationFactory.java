/*
 * Provides the Bluetooth-off Notification. Each get reads a Context, a PendingIntent and a channel
 * from three providers and passes them to BluetoothOffNotifications.createNotification, which
 * registers the channel and then builds the notification.
 */
package com.nortafen.smartreader.di.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import app.notifications.BaseNotificationChannel;

public final class BluetoothOffNotificationFactory implements dagger.internal.Factory<Notification> {

  /**
   * The mainActivityIntentProvider argument is stored as pendingIntentProvider.
   */
  public static BluetoothOffNotificationFactory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PendingIntent> mainActivityIntentProvider,
      javax.inject.Provider<BaseNotificationChannel> channelProvider) {
    return new BluetoothOffNotificationFactory(
        contextProvider, mainActivityIntentProvider, channelProvider);
  }

  public static Notification provideNotification(
      Context context,
      PendingIntent pendingIntent,
      BaseNotificationChannel channel) {
    // Throws NullPointerException if createNotification returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        BluetoothOffNotifications.createNotification(context, pendingIntent, channel));
  }

  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<PendingIntent> pendingIntentProvider;
  private final javax.inject.Provider<BaseNotificationChannel> channelProvider;

  public BluetoothOffNotificationFactory(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PendingIntent> pendingIntentProvider,
      javax.inject.Provider<BaseNotificationChannel> channelProvider) {
    this.contextProvider = contextProvider;
    this.pendingIntentProvider = pendingIntentProvider;
    this.channelProvider = channelProvider;
  }

  @Override
  public Notification get() {
    // Nothing is cached, so every get builds a new notification and registers the channel again.
    // The providers are read in the order of createNotification's parameters.
    return provideNotification(contextProvider.get(), pendingIntentProvider.get(), channelProvider.get());
  }
}
