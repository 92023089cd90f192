package com.nortafen.smartreader.ui;

import d.b.d_2;

import f.a.a;

public final class BluetoothCheckCallbacksFactory implements d_2<BluetoothCheckCallbacks> {
  private final a<BluetoothWarningFragment> fragmentProvider;

  public BluetoothCheckCallbacksFactory(a<BluetoothWarningFragment> fragmentProvider) {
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
