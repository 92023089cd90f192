/*
 * A Dagger factory for BluetoothCheckCallbacks. get() takes a warning fragment from the injected
 * provider, and newInstance() wraps a fragment the caller supplies.
 */
package com.nortafen.smartreader.ui;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothCheckCallbacksFactory implements Factory<BluetoothCheckCallbacks> {
  /**
   * Whether two callbacks share one fragment depends on what this provider returns.
   */
  private final Provider<BluetoothWarningFragment> bluetoothWarningFragmentProvider;

  public BluetoothCheckCallbacksFactory(Provider<BluetoothWarningFragment> bluetoothWarningFragmentProvider) {
    this.bluetoothWarningFragmentProvider = bluetoothWarningFragmentProvider;
  }

  @Override
  public BluetoothCheckCallbacks get() {
    // Each get() asks bluetoothWarningFragmentProvider for a fragment and wraps it in a new
    // BluetoothCheckCallbacks.
    return newInstance(bluetoothWarningFragmentProvider.get());
  }

  public static BluetoothCheckCallbacks newInstance(BluetoothWarningFragment bluetoothWarningFragment) {
    return new BluetoothCheckCallbacks(bluetoothWarningFragment);
  }
}
