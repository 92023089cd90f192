/*
 * An action setting that resets the device to defaults. Its title comes from string resources, and
 * its payload is a fixed pair of bytes handed to ActionSetting.
 */
package com.nortafen.smartreader.ui.settings;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

class ResetToDefaultsSetting extends ActionSetting {
  ResetToDefaultsSetting(ResourceProvider ui, DeviceSetting setting,
                         BehaviorSubject<DeviceSetting> settingSaver) {
    super(ui, setting, settingSaver);
  }

  @Override
  String getTitle() {
    return ui.getString(R.string.reset_to_defaults);
  }

  @Override
  protected byte[] toBytes() {
    return new byte[]{-6, -34};
  }

}
