/*
 * Shows a setting under the unknown-setting title only. It keeps BaseSetting's present, which sets
 * just the name, so it offers no editing and never pushes a value.
 */
package com.nortafen.smartreader.ui.settings;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

class UnknownSetting extends BaseSetting {
    UnknownSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
        super(ui, setting, saver);
    }

    @Override
    String getTitle() {
        return ui.getString(R.string.unknown_device_setting_name);
    }
}
