package com.nortafen.sdk.commercial.model;

import android.content.Context;

import d.b.d_2;

import f.a.a;

/**
 * Produces a BluetoothStateObservable, a new one on each get().
 */
public final class ContextModelFactory implements d_2<BluetoothStateObservable> {
  private final a<Context> contextProvider;

  public ContextModelFactory(a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextModelFactory create(a<Context> contextProvider) {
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
