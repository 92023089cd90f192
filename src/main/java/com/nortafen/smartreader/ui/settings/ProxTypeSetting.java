/*
 * A two-choice radio setting for the low-frequency prox type, with option labels taken from the
 * prox_type_fsk and prox_type_ask strings.
 */
package com.nortafen.smartreader.ui.settings;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

class ProxTypeSetting extends EnumSettingBase {
    ProxTypeSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
        super(ui, setting, saver);
    }

    @Override
    String getTitle() {
        return ui.getString(R.string.lf_prox_type_setting_name);
    }

    @Override
    String title() {
        return ui.getString(R.string.prox_type_fsk);
    }

    @Override
    String summary() {
        return ui.getString(R.string.prox_type_ask);
    }

    @Override
    protected SettingsPresenter.RadioView.RadioChoice selectedOption() {
        // Byte 0 selects TWO and any other value selects ONE; toByte writes ONE as 1 and TWO as 0,
        // so a stored 5 would be saved back as 1.
        return setting.getData()[0] == 0
                ? SettingsPresenter.RadioView.RadioChoice.TWO
                : SettingsPresenter.RadioView.RadioChoice.ONE;
    }

    @Override
    protected byte toByte(SettingsPresenter.RadioView.RadioChoice selectedOption) {
        return (byte) (selectedOption == SettingsPresenter.RadioView.RadioChoice.ONE ? 1 : 0);
    }
}
