/*
 * A toggle setting titled from the inside/outside string resource; BooleanSetting reads the stored
 * byte and pushes each toggled value.
 */
package com.nortafen.smartreader.ui.settings;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

class InsideOutsideSetting extends BooleanSetting {
    InsideOutsideSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
        super(ui, setting, saver);
    }

    @Override
    String getTitle() {
        return ui.getString(R.string.inside_outside_setting_name);
    }
}
