package com.nortafen.smartreader.di;

import android.content.SharedPreferences;

import app.permissions.PermissionManager;
import d.b.f_2;

/**
 * Builds a PermissionManager from shared preferences through AppModule, which passes true to
 * fromPreferences.
 */
public final class ReaderConfigFactory implements d.b.d_2<PermissionManager> {
  private final f.a.a<SharedPreferences> preferencesProvider;

  public ReaderConfigFactory(f.a.a<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PermissionManager get() {
    // Preferences are taken from the provider anew at each get().
    return provideReaderConfig(preferencesProvider.get());
  }

  public static PermissionManager provideReaderConfig(SharedPreferences prefs) {
    PermissionManager config = AppComponent.AppModule.provideConfig(prefs);
    f_2.e(config);
    return config;
  }
}
