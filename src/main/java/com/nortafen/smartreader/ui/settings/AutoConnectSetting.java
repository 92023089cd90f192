/*
 * A boolean device setting that only supplies its title, read from string resources through the
 * shared ResourceProvider. Reading and saving the value are left to BooleanSetting.
 */
package com.nortafen.smartreader.ui.settings;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

class AutoConnectSetting extends BooleanSetting {
  AutoConnectSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
    super(ui, setting, saver);
  }

  @Override
  String getTitle() {
    return ui.getString(R.string.auto_connect_setting_name);
  }
}
