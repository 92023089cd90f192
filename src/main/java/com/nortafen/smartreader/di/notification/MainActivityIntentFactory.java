package com.nortafen.smartreader.di.notification;

import android.app.PendingIntent;
import android.content.Context;

/**
 * Each get builds the PendingIntent again. Because of request code 0, every build yields the same
 * PendingIntent.
 */
public final class MainActivityIntentFactory implements d.b.d_2<PendingIntent> {

  public static MainActivityIntentFactory create(f.a.a<Context> contextProvider) {
    return new MainActivityIntentFactory(contextProvider);
  }

  public static PendingIntent providePendingIntent(Context context) {
    return d.b.f_2.e(BluetoothOffNotifications.createPendingIntent(context));
  }

  private final f.a.a<Context> contextProvider;

  public MainActivityIntentFactory(f.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PendingIntent get() {
    return providePendingIntent(contextProvider.get());
  }
}
