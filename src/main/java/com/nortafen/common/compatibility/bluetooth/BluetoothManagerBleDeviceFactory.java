/*
 * Builds a BluetoothManagerBleDevice for dependency injection by taking a Context from the held
 * provider and passing it to newInstance.
 */
package com.nortafen.common.compatibility.bluetooth;

import android.content.Context;

import javax.inject.Provider;

public final class BluetoothManagerBleDeviceFactory implements dagger.internal.Factory<BluetoothManagerBleDevice> {
  private final Provider<Context> contextProvider;

  public BluetoothManagerBleDeviceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static BluetoothManagerBleDeviceFactory create(Provider<Context> contextProvider) {
    return new BluetoothManagerBleDeviceFactory(contextProvider);
  }

  public static BluetoothManagerBleDevice newInstance(Context context) {
    return new BluetoothManagerBleDevice(context);
  }

  @Override
  public BluetoothManagerBleDevice get() {
    // The Context is fetched from the provider on each call rather than at construction, and
    // newInstance always creates a new device object.
    return newInstance(contextProvider.get());
  }
}
