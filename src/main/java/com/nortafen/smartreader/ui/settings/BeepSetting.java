/*
 * A toggle setting titled from the beep string resource; BooleanSetting does all reading of the
 * stored byte and pushing of toggled values.
 */
package com.nortafen.smartreader.ui.settings;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

class BeepSetting extends BooleanSetting {
    BeepSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
        super(ui, setting, saver);
    }

    @Override
    String getTitle() {
        return ui.getString(R.string.beep_setting_name);
    }
}
