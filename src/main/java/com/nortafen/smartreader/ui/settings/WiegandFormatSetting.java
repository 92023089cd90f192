/*
 * A two-choice radio setting for the Wiegand format, offering the wiegand_format_37 and
 * wiegand_format_26 labels. Unlike ProxTypeSetting it overrides no byte mapping, so reading and
 * writing the choice are left to EnumSettingBase.
 */
package com.nortafen.smartreader.ui.settings;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

class WiegandFormatSetting extends EnumSettingBase {
    WiegandFormatSetting(
            ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
        super(ui, setting, saver);
    }

    @Override
    String getTitle() {
        return ui.getString(R.string.wiegand_format_setting_name);
    }

    @Override
    String title() {
        return ui.getString(R.string.wiegand_format_37);
    }

    @Override
    String summary() {
        return ui.getString(R.string.wiegand_format_26);
    }
}
