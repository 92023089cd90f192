package com.nortafen.smartreader.ui.settings;

import android.annotation.SuppressLint;

import app.events.Logger;

import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

/**
 * This class represents settings which have multiple flags for various optional behaviors. Each
 * flag can be turned on or off independently.
 */
public abstract class BitmaskSetting extends BaseSetting<SettingsPresenter.CheckboxView> {
    BitmaskSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
        super(ui, setting, saver);
    }

    @SuppressLint("CheckResult")
    @Override
    void present(SettingsPresenter.CheckboxView itemView) {
        // The title is set before options and states.
        super.present(itemView);

        Logger.d("present() called with: itemView = [" + itemView + "]");

        // Options must be set before the checked states so that state i matches option i.
        itemView.setOptions(getOptions());

        // Set initial checked states.
        itemView.setCheckedStates(getCurrentFlags());

        // Each change pushes the full set of flags as one new setting, not just the flag that
        // changed.
        itemView.checkedStates()
                .map(newState -> new DeviceSetting(setting.getSettingType(), toBytes(newState)))
                .subscribe(this::pushSetting);
    }

    protected abstract byte[] toBytes(Boolean[] flags);

    protected abstract String[] getOptions();

    protected abstract Boolean[] getCurrentFlags();
}
