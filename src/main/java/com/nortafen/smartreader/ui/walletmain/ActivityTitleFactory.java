/*
 * A Dagger factory that yields a String by asking MainScreen for the token in the current
 * activity's intent. Each get() pulls a fresh activity from the provider and passes it to
 * provideTitle. The static methods let callers build the factory or extract the value without an
 * instance.
 */
package com.nortafen.smartreader.ui.walletmain;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityTitleFactory implements Factory<String> {
  private final Provider<AppCompatActivity> appCompatActivityProvider;

  public ActivityTitleFactory(Provider<AppCompatActivity> appCompatActivityProvider) {this.appCompatActivityProvider = appCompatActivityProvider;}

  @Override
  public String get() {
    return provideTitle(appCompatActivityProvider.get());
  }

  public static ActivityTitleFactory create(Provider<AppCompatActivity> appCompatActivityProvider) {
    return new ActivityTitleFactory(appCompatActivityProvider);
  }

  /**
   * Returns whatever MainScreen.getTokenFromIntent yields for this activity, without checking for
   * null.
   */
  public static String provideTitle(AppCompatActivity appCompatActivity) {
    return MainScreen.getTokenFromIntent(appCompatActivity);
  }
}
