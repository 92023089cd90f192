/*
 * Sets the activity's presenter field, which onStart later attaches.
 */
package com.nortafen.smartreader.ui.enroll;

public final class ReaderInjector {
  public static void injectPresenter(BleEnrollReaderActivity activity, EnrollPresenter presenter) {
    activity.presenter = presenter;
  }
}
