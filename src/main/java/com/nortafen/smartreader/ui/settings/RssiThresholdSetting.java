/*
 * Shows the RSSI threshold on a slider that maps stored values -75..-38 onto positions 0..37,
 * labelled with the far_away and close_by strings.
 */
package com.nortafen.smartreader.ui.settings;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

class RssiThresholdSetting extends NumericSetting {
    // The slider runs from 0 to 37, covering thresholds from -75 to -38.
    private final static int maxValue = Math.abs(37);

    protected final ResourceProvider ui;

    RssiThresholdSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
        super(ui, setting, saver);
        this.ui = ui;
    }

    @Override
    String getTitle() {
        return ui.getString(R.string.rssi_threshold_setting_name);
    }

    @Override
    void present(SettingsPresenter.SliderView itemView) {
        // Set before super.present so the range is in place when the base class sets the progress.
        itemView.setMax(maxValue);
        super.present(itemView);
        itemView.setUnit(ui.getString(R.string.far_away));
        itemView.setDescription(ui.getString(R.string.close_by));
    }

    @Override
    protected int toSliderValue(int data) {
        // Subtract from -75, then take the absolute value: a stored -50 gives -25, shown as
        // position 25; -75 gives 0 and -38 gives 37.
        int rssiValue = -75 - data;
        return Math.abs(rssiValue);
    }

    @Override
    protected byte fromSliderValue(Integer newValue) {
        // Inverse of toSliderValue: position 25 gives -50.
        return (byte) (newValue - 75);
    }
}
