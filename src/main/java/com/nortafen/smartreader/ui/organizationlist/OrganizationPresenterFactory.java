package com.nortafen.smartreader.ui.organizationlist;

import dagger.internal.Factory;

public final class OrganizationPresenterFactory implements Factory<OrganizationPresenter> {
  /**
   * Builds the presenter with the given isActive flag.
   */
  public static OrganizationPresenter provide(boolean isActive) {
    return new OrganizationPresenter(isActive);
  }
}
