package com.nortafen.smartreader.ui.walletmain;

import app.pairing.PushTokenRegistrar;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredentialPresenterFactory implements Factory<CredentialPresenter> {
  private final Provider<PushTokenRegistrar> walletProvider;

  private final Provider<String> tokenProvider;

  public CredentialPresenterFactory(Provider<PushTokenRegistrar> walletProvider,
      Provider<String> tokenProvider) {
    this.walletProvider = walletProvider;
    this.tokenProvider = tokenProvider;
  }

  public static CredentialPresenterFactory create(Provider<PushTokenRegistrar> walletProvider,
      Provider<String> tokenProvider) {
    return new CredentialPresenterFactory(walletProvider, tokenProvider);
  }

  /**
   * The token may be null, which the presenter treats as nothing to redeem.
   */
  public static CredentialPresenter newInstance(PushTokenRegistrar wallet,
      String token) {
    return new CredentialPresenter(wallet, token);
  }

  @Override
  public CredentialPresenter get() {
    return newInstance(walletProvider.get(), tokenProvider.get());
  }
}
