/*
 * Declares the injector that fills an OrganizationListActivity, with a Builder acting as its
 * AndroidInjector.Factory.
 */
package com.nortafen.smartreader.di;

import com.nortafen.smartreader.ui.organizationlist.OrganizationListActivity;
import dagger.android.AndroidInjector;

public interface OrganizationListActivitySubcomponent extends AndroidInjector<OrganizationListActivity> {
  public interface Builder extends AndroidInjector.Factory<OrganizationListActivity> {
  }
}
