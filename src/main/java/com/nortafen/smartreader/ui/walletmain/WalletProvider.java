/*
 * A singleton Dagger factory for the credential service. Every get() asks WalletModule again and
 * rejects a null result through checkNotNullFromProvides.
 */
package com.nortafen.smartreader.ui.walletmain;

import app.pairing.PushTokenRegistrar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WalletProvider implements Factory<PushTokenRegistrar> {
  /**
   * JVM class initialization creates the single instance on first access to instance().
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

  public static PushTokenRegistrar createWallet() {
    PushTokenRegistrar wallet = WalletModule.provideWallet();
    Preconditions.checkNotNullFromProvides(wallet);
    return wallet;
  }
}
