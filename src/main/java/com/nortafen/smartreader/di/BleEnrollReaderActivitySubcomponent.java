/*
 * Declares the injector that fills a BleEnrollReaderActivity, with a Builder serving as its
 * AndroidInjector.Factory.
 */
package com.nortafen.smartreader.di;

import com.nortafen.smartreader.ui.enroll.BleEnrollReaderActivity;
import dagger.android.AndroidInjector;

public interface BleEnrollReaderActivitySubcomponent extends AndroidInjector<BleEnrollReaderActivity> {
  public interface Builder extends AndroidInjector.Factory<BleEnrollReaderActivity> {
  }
}
