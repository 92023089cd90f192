/*
 * Builds BluetoothStateReceiver objects for Dagger. get() takes a Notification and a
 * NotificationManagerCompat from the two providers and passes them to newInstance, which calls the
 * receiver's constructor. create wraps the providers in a new factory, and newInstance serves
 * callers that already hold both values.
 */
package com.nortafen.smartreader.bluetooth;

import android.app.Notification;

import androidx.core.app.NotificationManagerCompat;

/**
 * Produces BluetoothStateReceiver objects, each built from a Notification and
 * a NotificationManagerCompat.
 */
public final class BluetoothStateReceiverFactory implements dagger.internal.Factory<BluetoothStateReceiver> {
  private final javax.inject.Provider<Notification> notificationProvider;

  private final javax.inject.Provider<NotificationManagerCompat> managerProvider;

  public BluetoothStateReceiverFactory(javax.inject.Provider<Notification> notificationProvider,
      javax.inject.Provider<NotificationManagerCompat> managerProvider) {
    this.notificationProvider = notificationProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public BluetoothStateReceiver get() {
    // Both providers are asked again on every call, and the factory keeps no receiver, so each
    // get() builds a fresh receiver.
    return newInstance(notificationProvider.get(), managerProvider.get());
  }

  public static BluetoothStateReceiverFactory create(javax.inject.Provider<Notification> notificationProvider,
      javax.inject.Provider<NotificationManagerCompat> managerProvider) {
    return new BluetoothStateReceiverFactory(notificationProvider, managerProvider);
  }

  public static BluetoothStateReceiver newInstance(Notification notification,
      NotificationManagerCompat manager) {
    return new BluetoothStateReceiver(notification, manager);
  }
}
