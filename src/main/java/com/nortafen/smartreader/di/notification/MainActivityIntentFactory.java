/*
 * Provides the PendingIntent that opens MainActivity, built by
 * BluetoothOffNotifications.createPendingIntent from the Context read on each get.
 */
package com.nortafen.smartreader.di.notification;

import android.app.PendingIntent;
import android.content.Context;

public final class MainActivityIntentFactory implements dagger.internal.Factory<PendingIntent> {

  public static MainActivityIntentFactory create(javax.inject.Provider<Context> contextProvider) {
    return new MainActivityIntentFactory(contextProvider);
  }

  public static PendingIntent providePendingIntent(Context context) {
    // Throws NullPointerException if createPendingIntent returns null. Because the request code
    // and flags are fixed, repeat calls match one PendingIntent.
    return dagger.internal.Preconditions.checkNotNullFromProvides(BluetoothOffNotifications.createPendingIntent(context));
  }

  private final javax.inject.Provider<Context> contextProvider;

  public MainActivityIntentFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PendingIntent get() {
    return providePendingIntent(contextProvider.get());
  }
}
