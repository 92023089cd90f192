/*
 * Holds named int constants with values from 2131165190 to 2131165369. The names run in
 * character-code order and the values rise with them, so no two constants share a value. Each
 * field is a compile-time constant. Code that reads a field gets the number copied in when it is
 * compiled, and has to be recompiled if the value here changes.
 */
package app.databinding;

/**
 * The values are distinct compile-time constants, so any of them can serve as case labels in a
 * single switch without a duplicate-label error.
 */
public final class DrawableIds {
    /**
     * From here to abc_vector_test the run has no gaps: 79 names cover 2131165190 through
     * 2131165268, each value one more than the last.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    public static final int abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    public static final int abc_star_black_48dp = 2131165253;
    public static final int abc_star_half_black_48dp = 2131165254;
    public static final int abc_switch_thumb_material = 2131165255;
    public static final int abc_switch_track_mtrl_alpha = 2131165256;
    public static final int abc_tab_indicator_material = 2131165257;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
    public static final int abc_text_cursor_material = 2131165259;
    /**
     * abc_text_select_handle names sort before abc_textfield names because '_' has a lower
     * character code than 'f'.
     */
    public static final int abc_text_select_handle_left_mtrl = 2131165260;
    public static final int abc_text_select_handle_middle_mtrl = 2131165261;
    public static final int abc_text_select_handle_right_mtrl = 2131165262;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_material = 2131165267;
    public static final int abc_vector_test = 2131165268;
    /**
     * The value jumps by four after abc_vector_test, so 2131165269 to 2131165271 are not used in
     * this class.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165272;
    /**
     * Name order puts the checked-to-unchecked animation between the checked and unchecked forms,
     * and the unchecked-to-checked animation after the unchecked form.
     */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165273;
    public static final int btn_checkbox_unchecked_mtrl = 2131165274;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165275;
    public static final int btn_radio_off_mtrl = 2131165276;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165277;
    public static final int btn_radio_on_mtrl = 2131165278;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165279;
    /**
     * After the btn_ run ends at 2131165279, the next value is 2131165309, a gap of 30. From here
     * on the values are mostly spaced apart rather than consecutive.
     */
    public static final int fade_to_white = 2131165309;
    public static final int ic_check_green_24dp = 2131165314;
    /**
     * ic_clear_red_24dp sorts before ic_cloud_download_light_coral_24dp because 'e' comes before
     * 'o'.
     */
    public static final int ic_clear_red_24dp = 2131165317;
    public static final int ic_cloud_download_light_coral_24dp = 2131165318;
    public static final int ic_help_grey600_24dp = 2131165321;
    public static final int ic_help_outline_yellow_24dp = 2131165322;
    public static final int ic_notification = 2131165328;
    public static final int ic_warning_red_24dp = 2131165331;
    public static final int logo_kevo = 2131165333;
    /**
     * From here to notify_panel_notification_icon_bg the values are consecutive again: twelve
     * names hold 2131165351 through 2131165362.
     */
    public static final int notification_action_background = 2131165351;
    public static final int notification_bg = 2131165352;
    public static final int notification_bg_low = 2131165353;
    public static final int notification_bg_low_normal = 2131165354;
    public static final int notification_bg_low_pressed = 2131165355;
    public static final int notification_bg_normal = 2131165356;
    /**
     * notification_bg_normal_pressed follows notification_bg_normal because a name that extends a
     * shorter name sorts after it.
     */
    public static final int notification_bg_normal_pressed = 2131165357;
    public static final int notification_icon_background = 2131165358;
    public static final int notification_template_icon_bg = 2131165359;
    public static final int notification_template_icon_low_bg = 2131165360;
    public static final int notification_tile_bg = 2131165361;
    public static final int notify_panel_notification_icon_bg = 2131165362;
    /**
     * The two tooltip frames hold the largest values, 2131165368 and 2131165369. These are still
     * below Integer.MAX_VALUE, 2147483647, so every value fits an int.
     */
    public static final int tooltip_frame_dark = 2131165368;
    public static final int tooltip_frame_light = 2131165369;
}
