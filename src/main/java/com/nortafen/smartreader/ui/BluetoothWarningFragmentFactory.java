/*
 * A Dagger factory that creates a new, not yet injected BluetoothWarningFragment on every get().
 * Its presenter is set separately by BluetoothWarningFragmentInjector.
 */
package com.nortafen.smartreader.ui;

import dagger.internal.Factory;

public final class BluetoothWarningFragmentFactory implements Factory<BluetoothWarningFragment> {
  @Override
  public BluetoothWarningFragment get() {
    return newInstance();
  }

  public static BluetoothWarningFragment newInstance() {
    return new BluetoothWarningFragment();
  }
}
