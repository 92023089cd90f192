/*
 * Static helpers that write a permission manager and a view model straight into an
 * UpgradeReaderActivity. The activity instance must already exist when they are called.
 */
package com.nortafen.smartreader.ui.upgrade;

import app.permissions.PermissionManager;

public final class UpgradeReaderActivityInjector {
  public static void injectPermissionManager(UpgradeReaderActivity instance, PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

  public static void injectViewModel(UpgradeReaderActivity instance,
      UpdateReaderViewModel updateReaderViewModel) {
    instance.upgradeReaderViewModel = updateReaderViewModel;
  }
}
