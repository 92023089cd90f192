package com.nortafen.common.compatibility.bluetooth;

import android.content.Context;

import f.a.a;

/**
 * Each get() yields a new SharedPrefsBleDevice wrapping whatever BluetoothManagerBleDevice
 * bluetoothManagerProvider returns at that moment.
 */
public final class SharedPrefsBleDeviceFactory implements d.b.d_2<SharedPrefsBleDevice> {
  private final a<Context> contextProvider;

  private final a<BluetoothManagerBleDevice> bluetoothManagerProvider;

  public SharedPrefsBleDeviceFactory(a<Context> contextProvider,
      a<BluetoothManagerBleDevice> bluetoothManagerProvider) {
    this.contextProvider = contextProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  public static SharedPrefsBleDeviceFactory create(a<Context> contextProvider,
      a<BluetoothManagerBleDevice> bluetoothManagerProvider) {
    return new SharedPrefsBleDeviceFactory(contextProvider, bluetoothManagerProvider);
  }

  public static SharedPrefsBleDevice newInstance(Context context,
      BluetoothManagerBleDevice bluetoothManagerDelegate) {
    return new SharedPrefsBleDevice(context, bluetoothManagerDelegate);
  }

  @Override
  public SharedPrefsBleDevice get() {
    // Both providers are queried on every call, context first and then the delegate, matching the
    // constructor's argument order.
    return newInstance(contextProvider.get(), bluetoothManagerProvider.get());
  }
}
