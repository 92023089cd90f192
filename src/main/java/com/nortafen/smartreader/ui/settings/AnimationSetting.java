/*
 * A toggle setting whose title comes from the animation string resource; reading the stored byte
 * and pushing changes are left entirely to BooleanSetting.
 */
package com.nortafen.smartreader.ui.settings;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

class AnimationSetting extends BooleanSetting {
    AnimationSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
        super(ui, setting, saver);
    }

    @Override
    String getTitle() {
        return ui.getString(R.string.animation_setting_name);
    }
}
