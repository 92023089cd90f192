package com.nortafen.smartreader.ui.settings;

import android.annotation.SuppressLint;

import app.events.Logger;

import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import e.a.m0.a;

/**
 * A confirm-only setting: there is no current value to show, only a command to push.
 */
abstract class ActionSetting extends BaseSetting<SettingsPresenter.ConfirmView> {
    ActionSetting(ResourceProvider ui, DeviceSetting setting, a<DeviceSetting> saver) {
        super(ui, setting, saver);
    }

    @SuppressLint("CheckResult")
    void present(SettingsPresenter.ConfirmView itemView) {
        super.present(itemView);

        Logger.d("present() called with: itemView = [" + itemView + "]");

        // Every confirm click pushes the bytes from toBytes(), whatever the stored data is.
        itemView.confirmClicks()
                .d0(v -> new DeviceSetting(setting.getSettingType(), toBytes()))
                .x0(this::pushSetting);
    }


    protected abstract byte[] toBytes();
}
