/*
 * A member injector that writes a PermissionManager straight into a PermissionFragment's
 * permissionManager field.
 */
package com.nortafen.smartreader.ui;

import app.permissions.PermissionManager;

public final class ServiceInjector {
  public static void injectService(PermissionFragment instance, PermissionManager service) {
    instance.permissionManager = service;
  }
}
