/*
 * Declares the injector that fills a ReaderOperationActivity, with a nested Builder acting as its
 * AndroidInjector.Factory.
 */
package com.nortafen.smartreader.di;

import com.nortafen.smartreader.ui.readeroperation.ReaderOperationActivity;
import dagger.android.AndroidInjector;

public interface ReaderOperationActivitySubcomponent extends AndroidInjector<ReaderOperationActivity> {
  public interface Builder extends AndroidInjector.Factory<ReaderOperationActivity> {
  }
}
