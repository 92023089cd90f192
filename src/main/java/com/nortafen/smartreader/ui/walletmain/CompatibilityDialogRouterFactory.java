package com.nortafen.smartreader.ui.walletmain;

import android.content.res.Resources;

import androidx.fragment.app.FragmentManager;

import app.compatibility.ui.CompatibilityDialogRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompatibilityDialogRouterFactory implements Factory<CompatibilityDialogRouter> {
  @Override
  public CompatibilityDialogRouter get() {
    return create(null, null, null, null);
  }

  /**
   * Passes all four arguments unchanged to MainScreen.createPresenter; no other work happens here.
   */
  public static CompatibilityDialogRouter create(FragmentManager fragmentManager, Resources resources,
      CredentialPresenter presenter, CredentialPresenter.CredentialView view) {
    CompatibilityDialogRouter router = MainScreen.createPresenter(fragmentManager, resources, presenter, view);
    Preconditions.checkNotNullFromProvides(router);
    return router;
  }
}
