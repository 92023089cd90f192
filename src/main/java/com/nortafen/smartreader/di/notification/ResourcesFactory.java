/*
 * Provides the Resources that activityHelper returns for the AppCompatActivity read from
 * activityProvider on each get.
 */
package com.nortafen.smartreader.di.notification;

import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

public final class ResourcesFactory implements dagger.internal.Factory<Resources> {

  public static Resources provideResources(ActivityHelper activityHelper, AppCompatActivity activity) {
    // Throws NullPointerException if activityHelper returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(activityHelper.getResources(activity));
  }

  /**
   * Held directly rather than through a provider, so every get uses the same helper while only the
   * activity is read again per call.
   */
  private final ActivityHelper activityHelper;
  private final javax.inject.Provider<AppCompatActivity> activityProvider;

  public ResourcesFactory(
      ActivityHelper activityHelper, javax.inject.Provider<AppCompatActivity> activityProvider) {
    this.activityHelper = activityHelper;
    this.activityProvider = activityProvider;
  }

  @Override
  public Resources get() {
    return provideResources(activityHelper, activityProvider.get());
  }
}
