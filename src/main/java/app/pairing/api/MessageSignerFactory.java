package app.pairing.api;

import android.content.Context;

import app.lock.crypto.MessageSigner;

import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.residential.network.legacy.auth.AuthHeaderProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Signs the authenticated requests with the session account that the account provider holds.
 */
public final class MessageSignerFactory implements Factory<MessageSigner> {
  private final Provider<AccountProvider> accountProviderProvider;

  private final Provider<Context> contextProvider;

  public MessageSignerFactory(Provider<AccountProvider> accountProviderProvider,
      Provider<Context> contextProvider) {
    this.accountProviderProvider = accountProviderProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MessageSigner get() {
    return newInstance(accountProviderProvider.get(), contextProvider.get());
  }

  public static MessageSignerFactory create(Provider<AccountProvider> accountProviderProvider,
      Provider<Context> contextProvider) {
    return new MessageSignerFactory(accountProviderProvider, contextProvider);
  }

  public static MessageSigner newInstance(AccountProvider accountProvider, Context context) {
    return new AuthHeaderProvider(accountProvider, context);
  }
}
