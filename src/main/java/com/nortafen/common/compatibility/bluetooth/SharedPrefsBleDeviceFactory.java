/*
 * Builds a SharedPrefsBleDevice for dependency injection from a Context and a
 * BluetoothManagerBleDevice delegate, both taken from providers. get() asks the providers at each
 * call and routes their values through newInstance, so each call creates a new
 * SharedPrefsBleDevice.
 */
package com.nortafen.common.compatibility.bluetooth;

import android.content.Context;

import javax.inject.Provider;

public final class SharedPrefsBleDeviceFactory implements dagger.internal.Factory<SharedPrefsBleDevice> {
  private final Provider<Context> contextProvider;

  private final Provider<BluetoothManagerBleDevice> bluetoothManagerProvider;

  public SharedPrefsBleDeviceFactory(Provider<Context> contextProvider,
      Provider<BluetoothManagerBleDevice> bluetoothManagerProvider) {
    this.contextProvider = contextProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  public static SharedPrefsBleDeviceFactory create(Provider<Context> contextProvider,
      Provider<BluetoothManagerBleDevice> bluetoothManagerProvider) {
    return new SharedPrefsBleDeviceFactory(contextProvider, bluetoothManagerProvider);
  }

  public static SharedPrefsBleDevice newInstance(Context context,
      BluetoothManagerBleDevice bluetoothManagerDelegate) {
    return new SharedPrefsBleDevice(context, bluetoothManagerDelegate);
  }

  @Override
  public SharedPrefsBleDevice get() {
    // The context provider is queried before the delegate provider. Whether successive results
    // share one delegate depends only on what bluetoothManagerProvider returns.
    return newInstance(contextProvider.get(), bluetoothManagerProvider.get());
  }
}
