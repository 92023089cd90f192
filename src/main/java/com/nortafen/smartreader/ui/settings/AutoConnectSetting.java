package com.nortafen.smartreader.ui.settings;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import e.a.m0.a;

/**
 * Boolean setting that differs from its parent only in its auto-connect title.
 */
class AutoConnectSetting extends BooleanSetting {
  AutoConnectSetting(ResourceProvider ui, DeviceSetting setting, a<DeviceSetting> saver) {
    super(ui, setting, saver);
  }

  @Override
  String getTitle() {
    return ui.getString(R.string.auto_connect_setting_name);
  }
}
