package com.nortafen.sdk.common.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Hands out a new PermissionStore on every get(). Whether the SecureDatabase is shared depends on
 * how its own provider is scoped.
 */
public final class PermissionStoreFactory implements Factory<PermissionStore> {
  private final Provider<SecureDatabase> secureDatabaseProvider;

  private final Provider<Context> contextProvider;

  public PermissionStoreFactory(Provider<SecureDatabase> secureDatabaseProvider,
      Provider<Context> contextProvider) {
    this.secureDatabaseProvider = secureDatabaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionStore get() {
    return newStore(secureDatabaseProvider.get(), contextProvider.get());
  }

  public static PermissionStoreFactory create(Provider<SecureDatabase> secureDatabaseProvider,
      Provider<Context> contextProvider) {
    return new PermissionStoreFactory(secureDatabaseProvider, contextProvider);
  }

  public static PermissionStore newStore(SecureDatabase secureDatabase, Context context) {
    return new PermissionStore(secureDatabase, context);
  }
}
