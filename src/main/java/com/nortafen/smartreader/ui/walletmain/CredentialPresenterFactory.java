/*
 * A Dagger factory for CredentialPresenter. Each get() pulls a fresh registrar and token from its
 * two providers and passes them to newInstance. newInstance builds a presenter directly from given
 * values, bypassing the providers. The token is passed through unchecked, and the presenter
 * accepts null.
 */
package com.nortafen.smartreader.ui.walletmain;

import app.pairing.PushTokenRegistrar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredentialPresenterFactory implements Factory<CredentialPresenter> {
  private final Provider<PushTokenRegistrar> pushTokenRegistrarProvider;

  private final Provider<String> tokenProvider;

  public CredentialPresenterFactory(Provider<PushTokenRegistrar> pushTokenRegistrarProvider,
      Provider<String> tokenProvider) {
    this.pushTokenRegistrarProvider = pushTokenRegistrarProvider;
    this.tokenProvider = tokenProvider;
  }

  public static CredentialPresenterFactory create(Provider<PushTokenRegistrar> pushTokenRegistrarProvider,
      Provider<String> tokenProvider) {
    return new CredentialPresenterFactory(pushTokenRegistrarProvider, tokenProvider);
  }

  public static CredentialPresenter newInstance(PushTokenRegistrar pushTokenRegistrar,
      String token) {
    return new CredentialPresenter(pushTokenRegistrar, token);
  }

  @Override
  public CredentialPresenter get() {
    // Both providers are queried on every call, so each presenter receives whatever values they
    // hold at that moment.
    return newInstance(pushTokenRegistrarProvider.get(), tokenProvider.get());
  }
}
