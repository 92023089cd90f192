/*
 * Base for settings changed by a confirm action rather than by editing a value. After the title is
 * shown, each confirm click builds a new DeviceSetting of the same type from toBytes() and pushes
 * it to the shared subject.
 */
package com.nortafen.smartreader.ui.settings;

import android.annotation.SuppressLint;

import app.events.Logger;

import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

abstract class ActionSetting extends BaseSetting<SettingsPresenter.ConfirmView> {
    ActionSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
        super(ui, setting, saver);
    }

    @SuppressLint("CheckResult")
    void present(SettingsPresenter.ConfirmView itemView) {
        super.present(itemView);

        Logger.d("present() called with: itemView = [" + itemView + "]");

        itemView.confirmClicks()
                .map(v -> new DeviceSetting(setting.getSettingType(), toBytes()))
                .subscribe(this::pushSetting);
    }


    /**
     * Called anew on every click.
     */
    protected abstract byte[] toBytes();
}
