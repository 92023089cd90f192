package com.nortafen.smartreader.ui;

import d.b.d_2;

public final class BluetoothWarningFragmentFactory implements d_2<BluetoothWarningFragment> {
  @Override
  public BluetoothWarningFragment get() {
    return newInstance();
  }

  /**
   * Builds a fresh fragment each call; presenter stays unset until injected.
   */
  public static BluetoothWarningFragment newInstance() {
    return new BluetoothWarningFragment();
  }
}
