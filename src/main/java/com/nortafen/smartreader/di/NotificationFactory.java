package com.nortafen.smartreader.di;

import android.app.Notification;
import android.content.Context;

/**
 * This is not shared. Each get builds a notification and, on API 26 and later, registers the
 * channel again.
 */
public final class NotificationFactory implements d.b.d_2<Notification> {
  private final f.a.a<Context> contextProvider;

  public NotificationFactory(f.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Notification get() {
    return provideNotification(contextProvider.get());
  }

  public static NotificationFactory create(f.a.a<Context> contextProvider) {
    return new NotificationFactory(contextProvider);
  }

  /**
   * Channel registration happens inside this call, before the notification is built.
   */
  public static Notification provideNotification(Context context) {
    return d.b.f_2.e(ReaderComponent.ServiceModule.provideNotification(context));
  }
}
