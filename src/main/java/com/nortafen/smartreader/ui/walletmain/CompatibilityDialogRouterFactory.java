package com.nortafen.smartreader.ui.walletmain;

import android.content.res.Resources;

import androidx.fragment.app.FragmentManager;

import app.compatibility.ui.CompatibilityDialogRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompatibilityDialogRouterFactory implements Factory<CompatibilityDialogRouter> {
  private final Provider<FragmentManager> fragmentManagerProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<CredentialPresenter> credentialPresenterProvider;

  private final Provider<CredentialPresenter.CredentialView> credentialViewProvider;

  public CompatibilityDialogRouterFactory(Provider<FragmentManager> fragmentManagerProvider,
      Provider<Resources> resourcesProvider, Provider<CredentialPresenter> credentialPresenterProvider,
      Provider<CredentialPresenter.CredentialView> credentialViewProvider) {
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.resourcesProvider = resourcesProvider;
    this.credentialPresenterProvider = credentialPresenterProvider;
    this.credentialViewProvider = credentialViewProvider;
  }

  @Override
  public CompatibilityDialogRouter get() {
    return create(fragmentManagerProvider.get(), resourcesProvider.get(),
        credentialPresenterProvider.get(), credentialViewProvider.get());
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
