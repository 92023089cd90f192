/*
 * An RSSI threshold setting that only supplies its own title from string resources. Value handling
 * is inherited unchanged from RssiThresholdSetting.
 */
package com.nortafen.smartreader.ui.settings;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

class PtoRssiThresholdSetting extends RssiThresholdSetting {
  PtoRssiThresholdSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
    super(ui, setting, saver);
  }

  @Override
  String getTitle() {
    return ui.getString(R.string.pto_rssi_threshold_setting_name);
  }
}
