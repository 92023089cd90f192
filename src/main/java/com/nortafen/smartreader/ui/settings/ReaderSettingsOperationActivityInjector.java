/*
 * Static setters that fill the activity's four package-private dependency fields. They must run
 * before onCreate, since loadArguments calls setTarget on configurator; messages is used by the
 * error callbacks and settingNames by createPagerAdapter.
 */
package com.nortafen.smartreader.ui.settings;

import app.permissions.PermissionManager;

import com.nortafen.smartreader.ui.ToastHelper;

import java.util.Map;

public final class ReaderSettingsOperationActivityInjector {

    public static void injectMessages(ReaderSettingsOperationActivity target, ToastHelper instance) {
        target.messages = instance;
    }

    public static void injectPermissionManager(ReaderSettingsOperationActivity target, PermissionManager instance) {
        target.permissionManager = instance;
    }

    public static void injectSettingNames(ReaderSettingsOperationActivity target,
                                          Map<Integer, Integer> instance) {
        target.settingNames = instance;
    }

    public static void injectConfigurator(ReaderSettingsOperationActivity target,
                                          DeviceSettingsConfigurator instance) {
        target.configurator = instance;
    }

}
