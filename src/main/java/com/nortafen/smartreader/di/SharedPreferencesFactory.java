package com.nortafen.smartreader.di;

import android.content.Context;
import android.content.SharedPreferences;

import d.b.f_2;

public final class SharedPreferencesFactory implements d.b.d_2<SharedPreferences> {
  private final f.a.a<Context> contextProvider;

  public SharedPreferencesFactory(f.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providePreferences(contextProvider.get());
  }

  /**
   * Returns the context's default preferences, so every result of this factory points at the same
   * default file.
   */
  public static SharedPreferences providePreferences(Context context) {
    SharedPreferences preferences = AppComponent.AppModule.provideSharedPreferences(context);
    f_2.e(preferences);
    return preferences;
  }
}
