package com.nortafen.sdk.commercial.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a BluetoothStateObservable, a new one on each get().
 */
public final class BluetoothStateObservableFactory implements Factory<BluetoothStateObservable> {
  private final Provider<Context> contextProvider;

  public BluetoothStateObservableFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static BluetoothStateObservableFactory create(Provider<Context> contextProvider) {
    return new BluetoothStateObservableFactory(contextProvider);
  }

  public static BluetoothStateObservable newInstance(Context context) {
    return new BluetoothStateObservable(context);
  }

  @Override
  public BluetoothStateObservable get() {
    // contextProvider is resolved again on each call.
    return newInstance(contextProvider.get());
  }
}
