package com.nortafen.smartreader.ui.organizationlist;

import d.b.d_2;

public final class OrganizationPresenterFactory implements d_2<OrganizationPresenter> {
  /**
   * Builds the presenter with the given isActive flag.
   */
  public static OrganizationPresenter provide(boolean isActive) {
    return new OrganizationPresenter(isActive);
  }
}
