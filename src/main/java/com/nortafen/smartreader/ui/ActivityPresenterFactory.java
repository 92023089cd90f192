package com.nortafen.smartreader.ui;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Despite its name this factory builds ToastHelper instances, one per get(), each for the activity
 * activityProvider returns at that moment.
 */
public final class ActivityPresenterFactory implements Factory<ToastHelper> {
  private final Provider<AppCompatActivity> activityProvider;

  public ActivityPresenterFactory(Provider<AppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ToastHelper get() {
    return newInstance(activityProvider.get());
  }

  public static ActivityPresenterFactory create(Provider<AppCompatActivity> activityProvider) {
    return new ActivityPresenterFactory(activityProvider);
  }

  public static ToastHelper newInstance(AppCompatActivity activity) {
    return new ToastHelper(activity);
  }
}
