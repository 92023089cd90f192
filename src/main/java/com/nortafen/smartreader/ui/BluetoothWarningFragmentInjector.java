/*
 * A member injector that assigns the presenter field directly. It must run before onAttach calls
 * presenter.attach.
 */
package com.nortafen.smartreader.ui;

import com.nortafen.smartreader.ui.presenter.BluetoothWarningPresenter;

public final class BluetoothWarningFragmentInjector {
  public static void injectPresenter(BluetoothWarningFragment instance,
      BluetoothWarningPresenter presenter) {
    instance.presenter = presenter;
  }
}
