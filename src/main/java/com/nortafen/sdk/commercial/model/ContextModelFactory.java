package com.nortafen.sdk.commercial.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a BluetoothStateObservable, a new one on each get().
 */
public final class ContextModelFactory implements Factory<BluetoothStateObservable> {
  private final Provider<Context> contextProvider;

  public ContextModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextModelFactory create(Provider<Context> contextProvider) {
    return new ContextModelFactory(contextProvider);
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
