package com.nortafen.smartreader.ui.settings;

import app.events.Logger;

import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Holds the setting as received. Edits push new DeviceSetting instances instead of changing this
 * one.
 */
abstract class BaseSetting<T extends SettingsPresenter.ItemView> {
    final ResourceProvider ui;
    final DeviceSetting setting;

    private final BehaviorSubject<DeviceSetting> saver;

    BaseSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
        this.ui = ui;
        this.setting = setting;
        this.saver = saver;
    }

    /**
     * Update the UI with the current values of the setting.
     *
     * @param itemView the view instance this setting is bound to.
     */
    void present(T itemView) {
        // Subclasses call this first so the name is set before their own fields.
        itemView.setSettingName(getTitle());
    }

    /**
     * Returns the name of the setting to display to the user.
     *
     * @return a String of the setting name
     */
    abstract String getTitle();


    /**
     * hook to push an updated setting into the subject given at construction
     */
    final void pushSetting(DeviceSetting v) {
        // Every subclass's edits pass through here to the saver given at construction.
        Logger.d("pushNewDeviceSetting() called with: deviceSetting = [" + v + "]");
        saver.onNext(v);
    }

}
