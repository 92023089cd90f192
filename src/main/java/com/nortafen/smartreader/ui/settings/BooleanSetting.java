/*
 * Shows a one-byte device setting as a toggle. The switch starts from the stored first byte, and
 * each toggle change is turned back into a one-byte DeviceSetting of the same type and pushed to
 * the shared subject.
 */
package com.nortafen.smartreader.ui.settings;

import android.annotation.SuppressLint;

import app.events.Logger;

import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

abstract class BooleanSetting extends BaseSetting<SettingsPresenter.ToggleView> {
    BooleanSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
        super(ui, setting, saver);
    }

    private boolean isEnabled() {
        // Only exactly 1 counts as on; 0, 2 or any other value shows as off.
        return setting.getData()[0] == 1;
    }

    private byte[] toBytes(Boolean isChecked) {
        if (isChecked) {
            return new byte[]{(byte) 0x1};
        } else {
            return new byte[]{(byte) 0x0};
        }
    }

    @SuppressLint("CheckResult")
    @Override
    void present(SettingsPresenter.ToggleView itemView) {
        super.present(itemView);

        Logger.d("present() called with: itemView = [" + itemView + "]");

        itemView.setChecked(isEnabled());

        itemView.checkedChanges()
                .map(newState -> new DeviceSetting(setting.getSettingType(), toBytes(newState)))
                .subscribe(this::pushSetting);
    }
}
