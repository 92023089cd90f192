/*
 * Declares the injector for MainActivity, with a Builder serving as its AndroidInjector.Factory.
 */
package com.nortafen.smartreader.di;

import com.nortafen.smartreader.ui.walletmain.MainActivity;
import dagger.android.AndroidInjector;

public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
  public interface Builder extends AndroidInjector.Factory<MainActivity> {
  }
}
