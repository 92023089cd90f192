package com.nortafen.smartreader.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothCheckCallbacksFactory implements Factory<BluetoothCheckCallbacks> {
  private final Provider<BluetoothWarningFragment> fragmentProvider;

  public BluetoothCheckCallbacksFactory(Provider<BluetoothWarningFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public BluetoothCheckCallbacks get() {
    // Each get() asks fragmentProvider for a fragment and wraps it in a new
    // BluetoothCheckCallbacks.
    return newInstance(fragmentProvider.get());
  }

  public static BluetoothCheckCallbacks newInstance(BluetoothWarningFragment fragment) {
    return new BluetoothCheckCallbacks(fragment);
  }
}
