/*
 * Sets the presenter and toast helper into a ReaderListActivity's package-visible fields. The
 * presenter must be set before onCreate, because onCreate uses it.
 */
package com.nortafen.smartreader.ui.readerlist;

import com.nortafen.smartreader.ui.ToastHelper;

public final class ReaderListActivityInjector {

  public static void injectPresenter(ReaderListActivity readerListActivity,
      ReaderListPresenter<ReaderListActivity> presenter) {
    readerListActivity.presenter = presenter;
  }

  public static void injectNotifier(ReaderListActivity readerListActivity, ToastHelper notifier) {
    readerListActivity.notifier = notifier;
  }
}
