/*
 * Builds an EnrollPresenter from the pairing service, organization and reader name, giving no
 * other setup.
 */
package com.nortafen.smartreader.ui.enroll;

import app.pairing.ReaderPairing;

import com.nortafen.sdk.commercial.network.admin.values.Organization;

public final class EnrollPresenterFactory {
  public static EnrollPresenter provide(
      ReaderPairing pairing,
      Organization organization,
      String readerName) {
    return new EnrollPresenter(pairing, organization, readerName);
  }
}
