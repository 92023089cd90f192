/*
 * Declares the injector for CompatibilitySettingsActivity, whose nested Builder is the
 * AndroidInjector.Factory that produces that injector.
 */
package com.nortafen.smartreader.di;

import com.nortafen.common.compatibility.bluetooth.ui.settings.CompatibilitySettingsActivity;
import dagger.android.AndroidInjector;

public interface CompatibilitySettingsActivitySubcomponent extends AndroidInjector<CompatibilitySettingsActivity> {
  public interface Builder extends AndroidInjector.Factory<CompatibilitySettingsActivity> {
  }
}
