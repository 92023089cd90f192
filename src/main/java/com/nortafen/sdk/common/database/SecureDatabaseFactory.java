package com.nortafen.sdk.common.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new, unopened SecureDatabase on every get(). open() has to succeed before any read or
 * write returns data.
 */
public final class SecureDatabaseFactory implements Factory<SecureDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountKeyProvider> keyProvider;

  public SecureDatabaseFactory(Provider<Context> contextProvider,
      Provider<AccountKeyProvider> keyProvider) {
    this.contextProvider = contextProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public SecureDatabase get() {
    return newSecureDatabase(contextProvider.get(), keyProvider.get());
  }

  public static SecureDatabaseFactory create(Provider<Context> contextProvider,
      Provider<AccountKeyProvider> keyProvider) {
    return new SecureDatabaseFactory(contextProvider, keyProvider);
  }

  public static SecureDatabase newSecureDatabase(Context context, AccountKeyProvider keyProvider) {
    return new SecureDatabase(context, keyProvider);
  }
}
