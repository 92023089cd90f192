/*
 * Declares the injector that fills a ReaderDetailActivity, with a Builder serving as its
 * AndroidInjector.Factory.
 */
package com.nortafen.smartreader.di;

import com.nortafen.smartreader.ui.readerdetail.ReaderDetailActivity;
import dagger.android.AndroidInjector;

public interface ReaderDetailActivitySubcomponent extends AndroidInjector<ReaderDetailActivity> {
  public interface Builder extends AndroidInjector.Factory<ReaderDetailActivity> {
  }
}
