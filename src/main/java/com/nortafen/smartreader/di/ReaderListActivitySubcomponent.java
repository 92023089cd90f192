/*
 * Declares the injector for ReaderListActivity, whose Builder is the AndroidInjector.Factory that
 * creates it.
 */
package com.nortafen.smartreader.di;

import com.nortafen.smartreader.ui.readerlist.ReaderListActivity;
import dagger.android.AndroidInjector;

public interface ReaderListActivitySubcomponent extends AndroidInjector<ReaderListActivity> {
  public interface Builder extends AndroidInjector.Factory<ReaderListActivity> {
  }
}
