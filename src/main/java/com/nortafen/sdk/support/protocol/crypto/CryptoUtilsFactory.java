/*
 * Dagger factory that gives out a new CryptoUtils on each get; the factory itself is one shared,
 * lazily created instance.
 */
package com.nortafen.sdk.support.protocol.crypto;

import dagger.internal.Factory;

public final class CryptoUtilsFactory implements Factory<CryptoUtils> {
  public static CryptoUtilsFactory getInstance() {
    return Holder.instance;
  }

  public static CryptoUtils createCryptoUtils() {
    return new CryptoUtils();
  }

  @Override
  public CryptoUtils get() {
    return createCryptoUtils();
  }

  /**
   * The holder class waits to build the instance until getInstance first runs.
   */
  private static final class Holder {
    private static final CryptoUtilsFactory instance = new CryptoUtilsFactory();
  }
}
