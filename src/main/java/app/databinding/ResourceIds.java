/*
 * Lists string resource identifiers as int constants, each marked @StringRes so that lint can flag
 * an id of another resource type passed where a string is expected. Names run in alphabetical
 * order and the values rise with them, with gaps between some neighbours. The Bluetooth warning
 * dialog reads three of them through getString: the title, the description format and app_name.
 */
package app.databinding;

import androidx.annotation.StringRes;

/**
 * Each field is a static final int set to a literal, which makes it a constant expression that
 * javac copies into every class that reads it. A changed value therefore reaches a caller only
 * after that caller is recompiled.
 */
public final class ResourceIds {
  /**
   * The abc_ entries form one unbroken run of consecutive values, from
   * abc_action_bar_home_description through abc_toolbar_collapse_description, twenty-seven ids in
   * all.
   */
  public static final @StringRes int abc_action_bar_home_description = 2131820544;

  public static final @StringRes int abc_action_bar_up_description = 2131820545;

  public static final @StringRes int abc_action_menu_overflow_description = 2131820546;

  public static final @StringRes int abc_action_mode_done = 2131820547;

  public static final @StringRes int abc_activity_chooser_view_see_all = 2131820548;

  public static final @StringRes int abc_activitychooserview_choose_application = 2131820549;

  public static final @StringRes int abc_capital_off = 2131820550;

  public static final @StringRes int abc_capital_on = 2131820551;

  public static final @StringRes int abc_menu_alt_shortcut_label = 2131820552;

  public static final @StringRes int abc_menu_ctrl_shortcut_label = 2131820553;

  public static final @StringRes int abc_menu_delete_shortcut_label = 2131820554;

  public static final @StringRes int abc_menu_enter_shortcut_label = 2131820555;

  public static final @StringRes int abc_menu_function_shortcut_label = 2131820556;

  public static final @StringRes int abc_menu_meta_shortcut_label = 2131820557;

  public static final @StringRes int abc_menu_shift_shortcut_label = 2131820558;

  public static final @StringRes int abc_menu_space_shortcut_label = 2131820559;

  public static final @StringRes int abc_menu_sym_shortcut_label = 2131820560;

  public static final @StringRes int abc_prepend_shortcut_label = 2131820561;

  public static final @StringRes int abc_search_hint = 2131820562;

  public static final @StringRes int abc_searchview_description_clear = 2131820563;

  public static final @StringRes int abc_searchview_description_query = 2131820564;

  public static final @StringRes int abc_searchview_description_search = 2131820565;

  public static final @StringRes int abc_searchview_description_submit = 2131820566;

  public static final @StringRes int abc_searchview_description_voice = 2131820567;

  public static final @StringRes int abc_shareactionprovider_share_with = 2131820568;

  public static final @StringRes int abc_shareactionprovider_share_with_application = 2131820569;

  public static final @StringRes int abc_toolbar_collapse_description = 2131820570;

  public static final @StringRes int androidx_startup = 2131820580;

  /**
   * This id is passed as the format argument when the warning dialog builds its message, so it
   * appears only where the description text has a placeholder for it.
   */
  public static final @StringRes int app_name = 2131820585;

  public static final @StringRes int arc_level_label = 2131820587;

  public static final @StringRes int are_you_sure = 2131820588;

  public static final @StringRes int battery_optimization_reason = 2131820590;

  /**
   * The warning dialog reads this id as a format string and supplies exactly one argument to it.
   */
  public static final @StringRes int bluetooth_warning_dialog_description = 2131820597;

  /**
   * The warning dialog passes this id straight to setTitle, so no formatting is applied to the
   * title.
   */
  public static final @StringRes int bluetooth_warning_dialog_title = 2131820598;

  public static final @StringRes int bluetooth_warning_notification_channel_name = 2131820599;

  public static final @StringRes int common_google_play_services_unknown_issue = 2131820624;

  public static final @StringRes int compatibility_warning_dialog_message = 2131820634;

  public static final @StringRes int connect_speed_label = 2131820637;

  public static final @StringRes int continue_string = 2131820638;

  public static final @StringRes int copy_toast_msg = 2131820640;

  public static final @StringRes int device_compatibility = 2131820645;

  public static final @StringRes int error_fetch_compatibility_settings = 2131820658;

  public static final @StringRes int error_reset_compatibility_settings = 2131820660;

  public static final @StringRes int error_update_compatibility_settings = 2131820661;

  public static final @StringRes int fallback_menu_item_copy_link = 2131820668;

  public static final @StringRes int fallback_menu_item_open_in_browser = 2131820669;

  public static final @StringRes int fallback_menu_item_share_link = 2131820670;

  public static final @StringRes int fast_label = 2131820672;

  public static final @StringRes int fcm_fallback_notification_channel_label = 2131820673;

  public static final @StringRes int green_check_content_desc = 2131820683;

  public static final @StringRes int help = 2131820684;

  public static final @StringRes int learn_more = 2131820697;

  /**
   * The library_android_database_sqlcipher_ entries are nine consecutive values, one for each
   * field from author through repositoryLink.
   */
  public static final @StringRes int library_android_database_sqlcipher_author = 2131820700;

  public static final @StringRes int library_android_database_sqlcipher_authorWebsite = 2131820701;

  public static final @StringRes int library_android_database_sqlcipher_isOpenSource = 2131820702;

  public static final @StringRes int library_android_database_sqlcipher_libraryDescription = 2131820703;

  public static final @StringRes int library_android_database_sqlcipher_libraryName = 2131820704;

  public static final @StringRes int library_android_database_sqlcipher_libraryVersion = 2131820705;

  public static final @StringRes int library_android_database_sqlcipher_libraryWebsite = 2131820706;

  public static final @StringRes int library_android_database_sqlcipher_licenseLink = 2131820707;

  public static final @StringRes int library_android_database_sqlcipher_repositoryLink = 2131820708;

  public static final @StringRes int logo = 2131820714;

  public static final @StringRes int max_tx_bytes_label = 2131820720;

  public static final @StringRes int partially_supported_device = 2131820774;

  public static final @StringRes int product_compatibility_message = 2131820785;

  /**
   * All these ids are plain ints, so mixing up two neighbours such as reset_button_text and
   * reset_to_defaults still compiles and shows up only as the wrong text on screen.
   */
  public static final @StringRes int reset_button_text = 2131820812;

  public static final @StringRes int reset_compatibility_settings_success = 2131820813;

  public static final @StringRes int reset_to_defaults = 2131820814;

  public static final @StringRes int save_button_text = 2131820817;

  public static final @StringRes int search_menu_title = 2131820818;

  public static final @StringRes int setting_disabled_text = 2131820820;

  public static final @StringRes int slow_label = 2131820823;

  public static final @StringRes int status_bar_notification_info_overflow = 2131820824;

  public static final @StringRes int title_compatibility_settings = 2131820827;

  public static final @StringRes int transmit_speed_label = 2131820832;

  public static final @StringRes int tto_notification_channel_name = 2131820834;

  public static final @StringRes int unknown_setting = 2131820844;

  public static final @StringRes int unsupported_device = 2131820845;

  public static final @StringRes int unsupported_device_setup_message = 2131820846;

  public static final @StringRes int unsupported_device_setup_title = 2131820847;

  /**
   * No two values here are equal, so each id maps to one name; code that needs the name back calls
   * Resources.getResourceName, as the binding classes do for a missing view.
   */
  public static final @StringRes int update_compatibility_settings_success = 2131820848;

  /**
   * This is the last entry and holds the largest value in the class.
   */
  public static final @StringRes int update_instructions = 2131820850;
}
