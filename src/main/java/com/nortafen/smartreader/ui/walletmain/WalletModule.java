package com.nortafen.smartreader.ui.walletmain;

import app.pairing.PushTokenRegistrar;
import shared.core.domain.wallet.WalletServices;

public abstract class WalletModule {

  /**
   * Exposes the device credential service under the PushTokenRegistrar type.
   */
  static PushTokenRegistrar provideWallet() {
      return WalletServices.getDeviceCredentialService();
  }
}
