package com.nortafen.smartreader.fcm;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import d.b.f_2;

public final class LocalBroadcastManagerFactory implements d.b.d_2<LocalBroadcastManager> {
  private final f.a.a<Context> contextProvider;

  public LocalBroadcastManagerFactory(f.a.a<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    // The context is taken from contextProvider at each get(), not at construction.
    return provideBroadcastManager(contextProvider.get());
  }

  /**
   * Static so code that already holds a Context can skip the provider; the result still passes
   * through f_2.e.
   */
  public static LocalBroadcastManager provideBroadcastManager(Context context) {
    LocalBroadcastManager manager = FcmUtilsKt.getLocalBroadcastManager(context);
    f_2.e(manager);
    return manager;
  }
}
