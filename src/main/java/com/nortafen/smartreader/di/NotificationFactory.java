/*
 * Adapts ReaderComponent.ServiceModule.provideNotification to the provider interface and reads the
 * Context from contextProvider on each get.
 */
package com.nortafen.smartreader.di;

import android.app.Notification;
import android.content.Context;

public final class NotificationFactory implements dagger.internal.Factory<Notification> {
  private final javax.inject.Provider<Context> contextProvider;

  public NotificationFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Notification get() {
    return provideNotification(contextProvider.get());
  }

  public static NotificationFactory create(javax.inject.Provider<Context> contextProvider) {
    return new NotificationFactory(contextProvider);
  }

  public static Notification provideNotification(Context context) {
    // Throws NullPointerException if the module returns null. Each call builds a new Notification
    // and, on API 26 and later, registers the channel again.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ReaderComponent.ServiceModule.provideNotification(context));
  }
}
