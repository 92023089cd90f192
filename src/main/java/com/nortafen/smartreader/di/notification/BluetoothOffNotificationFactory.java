package com.nortafen.smartreader.di.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import app.notifications.BaseNotificationChannel;

/**
 * Each get reads all three providers and builds a new notification, which also registers the
 * channel again.
 */
public final class BluetoothOffNotificationFactory implements d.b.d_2<Notification> {

  public static BluetoothOffNotificationFactory create(
      f.a.a<Context> contextProvider,
      f.a.a<PendingIntent> mainActivityIntentProvider,
      f.a.a<BaseNotificationChannel> channelProvider) {
    return new BluetoothOffNotificationFactory(
        contextProvider, mainActivityIntentProvider, channelProvider);
  }

  public static Notification provideNotification(
      Context context,
      PendingIntent pendingIntent,
      BaseNotificationChannel channel) {
    return d.b.f_2.e(
        BluetoothOffNotifications.createNotification(context, pendingIntent, channel));
  }

  private final f.a.a<Context> contextProvider;
  private final f.a.a<PendingIntent> pendingIntentProvider;
  private final f.a.a<BaseNotificationChannel> channelProvider;

  public BluetoothOffNotificationFactory(
      f.a.a<Context> contextProvider,
      f.a.a<PendingIntent> pendingIntentProvider,
      f.a.a<BaseNotificationChannel> channelProvider) {
    this.contextProvider = contextProvider;
    this.pendingIntentProvider = pendingIntentProvider;
    this.channelProvider = channelProvider;
  }

  @Override
  public Notification get() {
    // The argument order must match provideNotification: context, then intent, then channel.
    return provideNotification(contextProvider.get(), pendingIntentProvider.get(), channelProvider.get());
  }
}
