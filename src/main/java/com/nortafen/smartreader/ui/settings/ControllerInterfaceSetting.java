/*
 * Presents the controller interface as a single-choice list where the stored first byte is the
 * index into choices, so 0 is None, 1 Wiegand, 2 OSDP and 3 Auto-detect. A selection is written
 * back as that same index in one byte.
 */
package com.nortafen.smartreader.ui.settings;

import com.nortafen.bluekey.R;
import com.nortafen.sdk.common.DeviceSetting;
import com.nortafen.smartreader.ui.ResourceProvider;

import io.reactivex.subjects.BehaviorSubject;

class ControllerInterfaceSetting extends ChoiceSetting {
    private final static String[] choices = {
            "None",
            "Wiegand",
            "OSDP",
            "Auto-detect"
    };

    ControllerInterfaceSetting(ResourceProvider ui, DeviceSetting setting, BehaviorSubject<DeviceSetting> saver) {
        super(ui, setting, saver);
    }

    @Override
    String getTitle() {
        return ui.getString(R.string.controller_interface_setting_name);
    }

    @Override
    protected String[] getOptions() {
        return choices;
    }

    @Override
    protected int getCurrentIndex() {
        return setting.getData()[0];
    }

    @Override
    protected byte[] toBytes(int selection) {
        return new byte[]{(byte) selection};
    }
}
