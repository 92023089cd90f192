package com.nortafen.smartreader.di;

import android.content.SharedPreferences;

import app.permissions.PermissionManager;
import dagger.internal.Preconditions;

/**
 * Builds a PermissionManager from shared preferences through AppModule, which passes true to
 * getOrCreate.
 */
public final class PermissionManagerFactory implements dagger.internal.Factory<PermissionManager> {
  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  public PermissionManagerFactory(javax.inject.Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PermissionManager get() {
    // Preferences are taken from the provider anew at each get().
    return provideReaderConfig(preferencesProvider.get());
  }

  public static PermissionManager provideReaderConfig(SharedPreferences prefs) {
    PermissionManager config = AppComponent.AppModule.provideConfig(prefs);
    Preconditions.checkNotNullFromProvides(config);
    return config;
  }
}
