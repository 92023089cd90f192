package com.nortafen.smartreader.ui.settings;

import android.annotation.SuppressLint;

import app.events.Logger;

import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

/**
 * This class represents a setting which has multiple choices. The current setting value is a byte
 * which is mapped to one of the given choices.
 */
public abstract class ChoiceSetting extends BaseSetting<SettingsPresenter.SpinnerView> {
    ChoiceSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
        super(ui, setting, saver);
    }

    /**
     * The subscription result is not kept, so it cannot be disposed from here.
     */
    @SuppressLint("CheckResult")
    @Override
    void present(SettingsPresenter.SpinnerView itemView) {
        super.present(itemView);

        Logger.d("present() called with: itemView = [" + itemView + "]");

        // Options are set before the selection so the index refers to this list.
        itemView.setOptions(getOptions());

        // Set initial selected value.
        itemView.setSelection(getCurrentIndex());

        // Each selection becomes a new setting of the same type, with its bytes built by
        // toBytes(i). The original setting is never altered.
        itemView.selections()
                .map(i -> new DeviceSetting(setting.getSettingType(), toBytes(i)))
                .subscribe(this::pushSetting);
    }

    /**
     * Convert the selection index into a byte array.
     * @param selectionIndex the index of the selection the user made.
     * @return byte array representing the selection.
     */
    protected abstract byte[] toBytes(int selectionIndex);

    /**
     * @return the text options which will be displayed to the user.
     */
    protected abstract String[] getOptions();

    /**
     * This method extracts the correct selection from the setting's byte array.
     * @return the selection index to be displayed to the user.
     */
    protected abstract int getCurrentIndex();
}
