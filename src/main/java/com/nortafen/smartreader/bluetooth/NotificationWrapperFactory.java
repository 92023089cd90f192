package com.nortafen.smartreader.bluetooth;

import android.app.Notification;

import androidx.core.app.NotificationManagerCompat;

/**
 * The name aside, this produces BluetoothStateReceiver objects, each built from a Notification and
 * a NotificationManagerCompat.
 */
public final class NotificationWrapperFactory implements d.b.d_2<BluetoothStateReceiver> {
  private final f.a.a<Notification> notificationProvider;

  private final f.a.a<NotificationManagerCompat> managerProvider;

  public NotificationWrapperFactory(f.a.a<Notification> notificationProvider,
      f.a.a<NotificationManagerCompat> managerProvider) {
    this.notificationProvider = notificationProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public BluetoothStateReceiver get() {
    // Both providers are read at every get(), and newInstance always constructs, so each call
    // yields a separate receiver.
    return newInstance(notificationProvider.get(), managerProvider.get());
  }

  public static NotificationWrapperFactory create(f.a.a<Notification> notificationProvider,
      f.a.a<NotificationManagerCompat> managerProvider) {
    return new NotificationWrapperFactory(notificationProvider, managerProvider);
  }

  public static BluetoothStateReceiver newInstance(Notification notification,
      NotificationManagerCompat manager) {
    return new BluetoothStateReceiver(notification, manager);
  }
}
