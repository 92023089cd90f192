package com.nortafen.smartreader.ui.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.bluetooth.BluetoothChecker;

/**
 * Asks the attached view to warn the user whenever Bluetooth is off at that moment.
 */
public class BluetoothWarningPresenter {
  public interface View {
    void showBluetoothWarning();

    @NonNull
    Activity getHostActivity();
  }

  private final BluetoothChecker bluetoothChecker;

  public BluetoothWarningPresenter(BluetoothChecker bluetoothChecker) {
    this.bluetoothChecker = bluetoothChecker;
  }

  public void attach(View view) {
    if (!bluetoothChecker.isBluetoothEnabled()) {
      view.showBluetoothWarning();
    }
  }
}
