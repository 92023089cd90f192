package com.nortafen.common.compatibility.bluetooth;

import android.content.Context;

import f.a.a;

/**
 * Builds a new BluetoothManagerBleDevice on every get(); nothing is cached here.
 */
public final class BluetoothManagerBleDeviceFactory implements d.b.d_2<BluetoothManagerBleDevice> {
  private final a<Context> contextProvider;

  public BluetoothManagerBleDeviceFactory(a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static BluetoothManagerBleDeviceFactory create(a<Context> contextProvider) {
    return new BluetoothManagerBleDeviceFactory(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context, skipping contextProvider.
   */
  public static BluetoothManagerBleDevice newInstance(Context context) {
    return new BluetoothManagerBleDevice(context);
  }

  @Override
  public BluetoothManagerBleDevice get() {
    return newInstance(contextProvider.get());
  }
}
