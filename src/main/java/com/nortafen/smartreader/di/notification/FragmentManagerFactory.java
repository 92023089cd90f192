/*
 * Provides the FragmentManager that activityHelper returns for the AppCompatActivity read from
 * activityProvider on each get.
 */
package com.nortafen.smartreader.di.notification;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public final class FragmentManagerFactory implements dagger.internal.Factory<FragmentManager> {

  public static FragmentManager provideFragmentManager(
      ActivityHelper activityHelper, AppCompatActivity activity) {
    // Throws NullPointerException if activityHelper returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(activityHelper.getFragmentManager(activity));
  }

  /**
   * Held directly rather than through a provider, so every get uses the same helper while only the
   * activity is read again.
   */
  private final ActivityHelper activityHelper;
  private final javax.inject.Provider<AppCompatActivity> activityProvider;

  public FragmentManagerFactory(
      ActivityHelper activityHelper, javax.inject.Provider<AppCompatActivity> activityProvider) {
    this.activityHelper = activityHelper;
    this.activityProvider = activityProvider;
  }

  @Override
  public FragmentManager get() {
    return provideFragmentManager(activityHelper, activityProvider.get());
  }
}
