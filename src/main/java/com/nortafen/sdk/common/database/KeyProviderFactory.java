/*
 * Dagger factory that builds a new AccountKeyProvider on each get(). It takes the context, account
 * provider and salt function from their Providers at that moment rather than at construction.
 */
package com.nortafen.sdk.common.database;

import android.content.Context;

import com.nortafen.sdk.residential.network.legacy.AccountProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyProviderFactory implements Factory<AccountKeyProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountProvider> accountProviderProvider;

  /**
   * Supplies a Kotlin no-argument function that returns a String. The function itself, not its
   * result, is handed to AccountKeyProvider.
   */
  private final Provider<kotlin.jvm.functions.Function0<String>> saltProvider;

  public KeyProviderFactory(Provider<Context> contextProvider,
      Provider<AccountProvider> accountProviderProvider, Provider<kotlin.jvm.functions.Function0<String>> saltProvider) {
    this.contextProvider = contextProvider;
    this.accountProviderProvider = accountProviderProvider;
    this.saltProvider = saltProvider;
  }

  @Override
  public AccountKeyProvider get() {
    return newKeyProvider(contextProvider.get(), accountProviderProvider.get(), saltProvider.get());
  }

  public static KeyProviderFactory create(Provider<Context> contextProvider,
      Provider<AccountProvider> accountProviderProvider, Provider<kotlin.jvm.functions.Function0<String>> saltProvider) {
    return new KeyProviderFactory(contextProvider, accountProviderProvider, saltProvider);
  }

  /**
   * Constructs the provider directly, for callers that already hold the dependencies.
   */
  public static AccountKeyProvider newKeyProvider(Context context, AccountProvider accountProvider,
      kotlin.jvm.functions.Function0<String> salt) {
    return new AccountKeyProvider(context, accountProvider, salt);
  }
}
