/*
 * Static injectors for MainActivity. compatibilityService and permissionManager are written
 * straight into fields, while the presenter, menu handler and message display go through setters,
 * so any logic in those setters runs. Nothing here fixes the order of the calls.
 */
package com.nortafen.smartreader.ui.walletmain;

import app.compat.DeviceCompatibilityScheduler;
import app.permissions.PermissionManager;
import app.compatibility.ui.UiCompatibilityHandler;

import com.nortafen.smartreader.ui.MainMenuHandler;
import com.nortafen.smartreader.ui.ToastHelper;

public final class MainActivityMembersInjector {
  public static void injectCompatibilityService(MainActivity instance, DeviceCompatibilityScheduler compatibilityService) {
    instance.compatibilityService = compatibilityService;
  }

  public static void injectPresenter(MainActivity instance, UiCompatibilityHandler presenter) {
    instance.setPresenter(presenter);
  }

  public static void injectMenuHandler(MainActivity instance, MainMenuHandler menuHandler) {
    instance.setMenuHandler(menuHandler);
  }

  public static void injectMessageDisplay(MainActivity instance, ToastHelper messageDisplay) {
    instance.setMessageDisplay(messageDisplay);
  }

  public static void injectPermissionManager(MainActivity instance, PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }

}
