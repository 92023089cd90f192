package com.nortafen.sdk.common.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Hands out a new PermissionStore on every get(). Whether the SecureDatabase is shared depends on
 * how its own provider is scoped.
 */
public final class CertificateStoreFactory implements Factory<PermissionStore> {
  private final Provider<SecureDatabase> databaseProvider;

  private final Provider<Context> contextProvider;

  public CertificateStoreFactory(Provider<SecureDatabase> databaseProvider,
      Provider<Context> contextProvider) {
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionStore get() {
    return newStore(databaseProvider.get(), contextProvider.get());
  }

  public static CertificateStoreFactory create(Provider<SecureDatabase> databaseProvider,
      Provider<Context> contextProvider) {
    return new CertificateStoreFactory(databaseProvider, contextProvider);
  }

  public static PermissionStore newStore(SecureDatabase database, Context context) {
    return new PermissionStore(database, context);
  }
}
