/*
 * Declares the injector that fills an UpgradeReaderActivity, with a Builder serving as its
 * AndroidInjector.Factory.
 */
package com.nortafen.smartreader.di;

import com.nortafen.smartreader.ui.upgrade.UpgradeReaderActivity;
import dagger.android.AndroidInjector;

public interface UpgradeReaderActivitySubcomponent extends AndroidInjector<UpgradeReaderActivity> {
  public interface Builder extends AndroidInjector.Factory<UpgradeReaderActivity> {
  }
}
