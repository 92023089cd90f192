package com.nortafen.smartreader.ui.walletmain;

import app.pairing.PushTokenRegistrar;

import d.b.d_2;

import f.a.a;

public final class CredentialPresenterFactory implements d_2<CredentialPresenter> {
  private final a<PushTokenRegistrar> walletProvider;

  private final a<String> tokenProvider;

  public CredentialPresenterFactory(a<PushTokenRegistrar> walletProvider,
      a<String> tokenProvider) {
    this.walletProvider = walletProvider;
    this.tokenProvider = tokenProvider;
  }

  public static CredentialPresenterFactory create(a<PushTokenRegistrar> walletProvider,
      a<String> tokenProvider) {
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
