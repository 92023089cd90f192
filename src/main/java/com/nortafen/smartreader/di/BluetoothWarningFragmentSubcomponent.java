/*
 * Declares the injector for BluetoothWarningFragment, whose Builder is the AndroidInjector.Factory
 * that creates it.
 */
package com.nortafen.smartreader.di;

import com.nortafen.smartreader.ui.BluetoothWarningFragment;
import dagger.android.AndroidInjector;

public interface BluetoothWarningFragmentSubcomponent extends AndroidInjector<BluetoothWarningFragment> {
  public interface Builder extends AndroidInjector.Factory<BluetoothWarningFragment> {
  }
}
