package com.nortafen.smartreader.di;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import d.b.f_2;

public final class NotificationManagerFactory implements d.b.d_2<NotificationManagerCompat> {
  private final f.a.a<Context> contextProvider;

  public NotificationManagerFactory(f.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManagerCompat get() {
    return provideNotificationManager(contextProvider.get());
  }

  /**
   * The provider stays unresolved here; the context is read only when get() runs.
   */
  public static NotificationManagerFactory create(f.a.a<Context> contextProvider) {
    return new NotificationManagerFactory(contextProvider);
  }

  public static NotificationManagerCompat provideNotificationManager(Context context) {
    // Delegates to AppModule so this factory and the module build the manager the same way.
    NotificationManagerCompat manager = AppComponent.AppModule.provideNotificationManager(context);
    f_2.e(manager);
    return manager;
  }
}
