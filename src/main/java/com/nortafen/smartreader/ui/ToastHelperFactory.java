/*
 * A Dagger factory for ToastHelper. get() pulls an activity from the provider and builds a helper
 * around it. create() wraps a provider, and newInstance() takes an activity directly without a
 * provider.
 */
package com.nortafen.smartreader.ui;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ToastHelper instances, one per get(), each for the activity
 * appCompatActivityProvider returns at that moment.
 */
public final class ToastHelperFactory implements Factory<ToastHelper> {
  private final Provider<AppCompatActivity> appCompatActivityProvider;

  public ToastHelperFactory(Provider<AppCompatActivity> appCompatActivityProvider) {
    this.appCompatActivityProvider = appCompatActivityProvider;
  }

  @Override
  public ToastHelper get() {
    return newInstance(appCompatActivityProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same provider.
   */
  public static ToastHelperFactory create(Provider<AppCompatActivity> appCompatActivityProvider) {
    return new ToastHelperFactory(appCompatActivityProvider);
  }

  public static ToastHelper newInstance(AppCompatActivity appCompatActivity) {
    return new ToastHelper(appCompatActivity);
  }
}
