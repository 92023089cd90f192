package app.databinding;

import com.nortafen.bluekey.R;

/**
 * The layouts that the view bindings in app.binding inflate, under the ids of the app's R.
 */
public final class LayoutIds {
    public static final int activity_compatibility_settings = R.layout.activity_compatibility_settings;
    public static final int view_device_setting_checkboxes = R.layout.view_device_setting_checkboxes;
    public static final int view_device_setting_radio = R.layout.view_device_setting_radio;
    public static final int view_device_setting_reset_button = R.layout.view_device_setting_reset_button;
    public static final int view_device_setting_slider = R.layout.view_device_setting_slider;
    public static final int view_device_setting_spinner = R.layout.view_device_setting_spinner;
    public static final int view_device_setting_toggle = R.layout.view_device_setting_toggle;
    public static final int view_device_setting_unknown = R.layout.view_device_setting_unknown;
}
