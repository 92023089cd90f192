package com.nortafen.smartreader.ui.presenter;

import app.bluetooth.BluetoothChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothWarningPresenterFactory implements Factory<BluetoothWarningPresenter> {
  private final Provider<BluetoothChecker> bluetoothCheckerProvider;

  public BluetoothWarningPresenterFactory(Provider<BluetoothChecker> bluetoothCheckerProvider) {
    this.bluetoothCheckerProvider = bluetoothCheckerProvider;
  }

  @Override
  public BluetoothWarningPresenter get() {
    return newInstance(bluetoothCheckerProvider.get());
  }

  public static BluetoothWarningPresenterFactory create(Provider<BluetoothChecker> bluetoothCheckerProvider) {
    return new BluetoothWarningPresenterFactory(bluetoothCheckerProvider);
  }

  public static BluetoothWarningPresenter newInstance(BluetoothChecker bluetoothChecker) {
    return new BluetoothWarningPresenter(bluetoothChecker);
  }
}
