package com.nortafen.smartreader.ui;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Despite its name this factory builds ToastHelper instances, one per get(), each for the activity
 * appCompatActivityProvider returns at that moment.
 */
public final class ActivityPresenterFactory implements Factory<ToastHelper> {
  private final Provider<AppCompatActivity> appCompatActivityProvider;

  public ActivityPresenterFactory(Provider<AppCompatActivity> appCompatActivityProvider) {
    this.appCompatActivityProvider = appCompatActivityProvider;
  }

  @Override
  public ToastHelper get() {
    return newInstance(appCompatActivityProvider.get());
  }

  public static ActivityPresenterFactory create(Provider<AppCompatActivity> appCompatActivityProvider) {
    return new ActivityPresenterFactory(appCompatActivityProvider);
  }

  public static ToastHelper newInstance(AppCompatActivity appCompatActivity) {
    return new ToastHelper(appCompatActivity);
  }
}
