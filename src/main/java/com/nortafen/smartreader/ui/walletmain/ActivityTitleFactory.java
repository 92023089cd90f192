package com.nortafen.smartreader.ui.walletmain;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityTitleFactory implements Factory<String> {
  private final Provider<AppCompatActivity> activityProvider;

  public ActivityTitleFactory(Provider<AppCompatActivity> activityProvider) {this.activityProvider = activityProvider;}

  @Override
  public String get() {
    // The activity is read from the provider on each get() call, not when this factory is built.
    return provideTitle(activityProvider.get());
  }

  public static ActivityTitleFactory create(Provider<AppCompatActivity> activityProvider) {
    return new ActivityTitleFactory(activityProvider);
  }

  /**
   * The value comes from MainScreen.getTokenFromIntent, so it is the token carried by the
   * activity's intent and not a screen title.
   */
  public static String provideTitle(AppCompatActivity activity) {
    return MainScreen.getTokenFromIntent(activity);
  }
}
