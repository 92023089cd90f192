package com.nortafen.smartreader.ui;

import androidx.appcompat.app.AppCompatActivity;

import d.b.d_2;

import f.a.a;

/**
 * Despite its name this factory builds ToastHelper instances, one per get(), each for the activity
 * activityProvider returns at that moment.
 */
public final class ActivityPresenterFactory implements d_2<ToastHelper> {
  private final a<AppCompatActivity> activityProvider;

  public ActivityPresenterFactory(a<AppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ToastHelper get() {
    return newInstance(activityProvider.get());
  }

  public static ActivityPresenterFactory create(a<AppCompatActivity> activityProvider) {
    return new ActivityPresenterFactory(activityProvider);
  }

  public static ToastHelper newInstance(AppCompatActivity activity) {
    return new ToastHelper(activity);
  }
}
