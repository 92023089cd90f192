/*
 * Shows a one-byte setting on a slider. Subclasses convert between the stored byte and slider
 * positions, and the label shows the raw byte. Each slider move is converted back, shown and
 * pushed as a new one-byte setting.
 */
package com.nortafen.smartreader.ui.settings;

import android.annotation.SuppressLint;

import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

abstract class NumericSetting extends BaseSetting<SettingsPresenter.SliderView> {
    NumericSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
        super(ui, setting, saver);
    }

    @Override
    @SuppressLint("CheckResult")
    void present(SettingsPresenter.SliderView itemView) {
        super.present(itemView);

        // The byte is signed and widened with its sign, so a stored -50 reaches toSliderValue as
        // -50.
        byte data = setting.getData()[0];
        itemView.setProgress(toSliderValue(data));
        itemView.setValueLabel(data);
        itemView.progressChanges()
                .subscribe(v -> {
                    byte byteValue = fromSliderValue(v);
                    itemView.setValueLabel(byteValue);
                    DeviceSetting newDeviceSetting = new DeviceSetting(setting.getSettingType(), new byte[]{byteValue});
                    pushSetting(newDeviceSetting);
                });
    }

    protected abstract int toSliderValue(int data);

    protected abstract byte fromSliderValue(Integer newValue);
}
