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
public final class AdminAuthenticatorFactory implements Factory<MessageSigner> {
  private final Provider<AccountProvider> accountProvider;

  private final Provider<Context> contextProvider;

  public AdminAuthenticatorFactory(Provider<AccountProvider> accountProvider,
      Provider<Context> contextProvider) {
    this.accountProvider = accountProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MessageSigner get() {
    return newInstance(accountProvider.get(), contextProvider.get());
  }

  public static AdminAuthenticatorFactory create(Provider<AccountProvider> accountProvider,
      Provider<Context> contextProvider) {
    return new AdminAuthenticatorFactory(accountProvider, contextProvider);
  }

  public static MessageSigner newInstance(AccountProvider accountProvider, Context context) {
    return new AuthHeaderProvider(accountProvider, context);
  }
}
