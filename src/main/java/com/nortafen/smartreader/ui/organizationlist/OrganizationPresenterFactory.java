/*
 * Builds an OrganizationPresenter, passing the isActive flag to its base class.
 */
package com.nortafen.smartreader.ui.organizationlist;

public final class OrganizationPresenterFactory {
  public static OrganizationPresenter provide(boolean isActive) {
    return new OrganizationPresenter(isActive);
  }
}
