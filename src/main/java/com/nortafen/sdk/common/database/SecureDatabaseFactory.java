/*
 * Dagger factory that produces a new SecureDatabase on each get(), taking the context and
 * AccountKeyProvider from their Providers at that time.
 */
package com.nortafen.sdk.common.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecureDatabaseFactory implements Factory<SecureDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountKeyProvider> accountKeyProviderProvider;

  public SecureDatabaseFactory(Provider<Context> contextProvider,
      Provider<AccountKeyProvider> accountKeyProviderProvider) {
    this.contextProvider = contextProvider;
    this.accountKeyProviderProvider = accountKeyProviderProvider;
  }

  @Override
  public SecureDatabase get() {
    return newSecureDatabase(contextProvider.get(), accountKeyProviderProvider.get());
  }

  public static SecureDatabaseFactory create(Provider<Context> contextProvider,
      Provider<AccountKeyProvider> accountKeyProviderProvider) {
    return new SecureDatabaseFactory(contextProvider, accountKeyProviderProvider);
  }

  /**
   * Sits in SecureDatabase's package, so it can call the package-private constructor. Each
   * instance it returns stays unopened until open() is called.
   */
  public static SecureDatabase newSecureDatabase(Context context, AccountKeyProvider accountKeyProvider) {
    return new SecureDatabase(context, accountKeyProvider);
  }
}
