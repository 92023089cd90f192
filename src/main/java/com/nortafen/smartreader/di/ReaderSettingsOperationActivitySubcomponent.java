/*
 * Declares the injector for ReaderSettingsOperationActivity, whose Builder is the
 * AndroidInjector.Factory that produces that injector.
 */
package com.nortafen.smartreader.di;

import com.nortafen.smartreader.ui.settings.ReaderSettingsOperationActivity;
import dagger.android.AndroidInjector;

public interface ReaderSettingsOperationActivitySubcomponent extends AndroidInjector<ReaderSettingsOperationActivity> {
  public interface Builder extends AndroidInjector.Factory<ReaderSettingsOperationActivity> {
  }
}
