package com.nortafen.smartreader.ui.walletmain;

import app.pairing.PushTokenRegistrar;

import d.b.d_2;
import d.b.f_2;

public final class WalletProvider implements d_2<PushTokenRegistrar> {
  /**
   * The holder class delays creating the singleton until instance() is first called.
   */
  private static final class InstanceHolder {
    private static final WalletProvider INSTANCE = new WalletProvider();
  }

  public static WalletProvider instance() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public PushTokenRegistrar get() {
    return createWallet();
  }

  /**
   * The wallet is looked up on every call; the singleton holds no state.
   */
  public static PushTokenRegistrar createWallet() {
    PushTokenRegistrar wallet = WalletModule.provideWallet();
    f_2.e(wallet);
    return wallet;
  }
}
