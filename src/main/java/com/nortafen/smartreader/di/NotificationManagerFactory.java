/*
 * Supplies NotificationManagerCompat to Dagger. Each get() reads a Context from the provider and
 * passes it to provideNotificationManager. That method delegates to
 * AppComponent.AppModule.provideNotificationManager and rejects a null result through
 * Preconditions.checkNotNullFromProvides. The static create and provideNotificationManager let
 * callers build the factory or obtain a manager without an instance.
 */
package com.nortafen.smartreader.di;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Preconditions;

public final class NotificationManagerFactory implements dagger.internal.Factory<NotificationManagerCompat> {
  private final javax.inject.Provider<Context> contextProvider;

  public NotificationManagerFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManagerCompat get() {
    return provideNotificationManager(contextProvider.get());
  }

  public static NotificationManagerFactory create(javax.inject.Provider<Context> contextProvider) {
    return new NotificationManagerFactory(contextProvider);
  }

  public static NotificationManagerCompat provideNotificationManager(Context context) {
    NotificationManagerCompat manager = AppComponent.AppModule.provideNotificationManager(context);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
