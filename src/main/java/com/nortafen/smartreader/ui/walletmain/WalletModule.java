/*
 * Supplies the credential service by delegating to AccessSdk's static accessor, with no module
 * instance needed.
 */
package com.nortafen.smartreader.ui.walletmain;

import app.pairing.PushTokenRegistrar;
import app.pairing.AccessSdk;

public abstract class WalletModule {

  static PushTokenRegistrar provideWallet() {
      return AccessSdk.getDeviceCredentialService();
  }
}
