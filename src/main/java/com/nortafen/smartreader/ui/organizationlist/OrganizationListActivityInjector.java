/*
 * Static setters that fill OrganizationListActivity's package-private dependencies. They must all
 * run before the activity's onCreate uses the presenter, toolbar styler and permission manager.
 */
package com.nortafen.smartreader.ui.organizationlist;

import app.permissions.PermissionManager;

import com.nortafen.smartreader.ui.ActionBarStyler;
import com.nortafen.smartreader.ui.MainMenuHandler;
import com.nortafen.smartreader.ui.ToastHelper;

public final class OrganizationListActivityInjector {
  public static void injectToolbarHelper(OrganizationListActivity instance, ActionBarStyler toolbarHelper) {
    instance.toolbarHelper = toolbarHelper;
  }

  public static void injectOptionsMenuHelper(OrganizationListActivity instance, MainMenuHandler optionsMenuHelper) {
    instance.optionsMenuHelper = optionsMenuHelper;
  }

  public static void injectPresenter(OrganizationListActivity instance, OrganizationPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectBannerHelper(OrganizationListActivity instance, ToastHelper bannerHelper) {
    instance.bannerHelper = bannerHelper;
  }

  public static void injectPermissionManager(OrganizationListActivity instance, PermissionManager pm) {
    instance.permissionManager = pm;
  }
}
