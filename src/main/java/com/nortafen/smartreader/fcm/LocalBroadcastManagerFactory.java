/*
 * Supplies a LocalBroadcastManager to Dagger. Each get() reads a Context from its single provider
 * and hands it to provideBroadcastManager, which gets the manager from
 * FcmUtilsKt.getLocalBroadcastManager. Because it needs a Context, this factory holds a provider,
 * while IntentFactory holds none.
 */
package com.nortafen.smartreader.fcm;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Preconditions;

public final class LocalBroadcastManagerFactory implements dagger.internal.Factory<LocalBroadcastManager> {
  private final javax.inject.Provider<Context> contextProvider;

  public LocalBroadcastManagerFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    return provideBroadcastManager(contextProvider.get());
  }

  /**
   * Static so code that already holds a Context can skip the provider; the result still passes
   * through Preconditions.checkNotNullFromProvides.
   */
  public static LocalBroadcastManager provideBroadcastManager(Context context) {
    LocalBroadcastManager manager = FcmUtilsKt.getLocalBroadcastManager(context);
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
