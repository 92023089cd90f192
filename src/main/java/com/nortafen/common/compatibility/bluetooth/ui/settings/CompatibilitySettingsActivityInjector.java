/*
 * Writes the given presenter straight into an existing CompatibilitySettingsActivity, replacing
 * whatever that field held before.
 */
package com.nortafen.common.compatibility.bluetooth.ui.settings;

public final class CompatibilitySettingsActivityInjector {
  public static void injectMembers(CompatibilitySettingsActivity instance,
      CompatibilitySettingsPresenter presenter) {
    instance.presenter = presenter;
  }
}
