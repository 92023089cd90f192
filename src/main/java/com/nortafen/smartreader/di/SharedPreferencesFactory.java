/*
 * Supplies the default SharedPreferences to Dagger. get() reads a Context from the provider and
 * passes it to providePreferences. That method delegates to
 * AppComponent.AppModule.provideSharedPreferences and throws through
 * Preconditions.checkNotNullFromProvides if the result is null.
 */
package com.nortafen.smartreader.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements dagger.internal.Factory<SharedPreferences> {
  private final javax.inject.Provider<Context> contextProvider;

  public SharedPreferencesFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(contextProvider.get());
  }

  public static SharedPreferences providePreferences(Context context) {
    SharedPreferences preferences = AppComponent.AppModule.provideSharedPreferences(context);
    Preconditions.checkNotNullFromProvides(preferences);
    return preferences;
  }
}
