package com.nortafen.smartreader.di.notification;

import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

/**
 * There is no static create here, so callers use the constructor directly.
 */
public final class ResourcesFactory implements d.b.d_2<Resources> {

  public static Resources provideResources(ActivityHelper activityHelper, AppCompatActivity activity) {
    return d.b.f_2.e(activityHelper.getResources(activity));
  }

  private final ActivityHelper activityHelper;
  private final f.a.a<AppCompatActivity> activityProvider;

  public ResourcesFactory(
      ActivityHelper activityHelper, f.a.a<AppCompatActivity> activityProvider) {
    this.activityHelper = activityHelper;
    this.activityProvider = activityProvider;
  }

  @Override
  public Resources get() {
    // The activity is read from the provider on every get, not once at construction.
    return provideResources(activityHelper, activityProvider.get());
  }
}
