/*
 * Groups named int constants in a final class with no instance state. No two constants share a
 * value, and the values rise in declaration order. Every field but one is given its value where it
 * is declared. Those fields are compile-time constants, so code that reads them gets the number
 * copied in when it is compiled. battery_optimization_reason instead gets its value in the static
 * initializer, so reading it loads this class at run time.
 */
package app.sdk.model;

public final class Strings {
    /**
     * The 27 abc_ constants run from 2131820544 to 2131820570 in steps of one.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_menu_alt_shortcut_label = 2131820552;
    public static final int abc_menu_ctrl_shortcut_label = 2131820553;
    public static final int abc_menu_delete_shortcut_label = 2131820554;
    public static final int abc_menu_enter_shortcut_label = 2131820555;
    public static final int abc_menu_function_shortcut_label = 2131820556;
    public static final int abc_menu_meta_shortcut_label = 2131820557;
    public static final int abc_menu_shift_shortcut_label = 2131820558;
    public static final int abc_menu_space_shortcut_label = 2131820559;
    public static final int abc_menu_sym_shortcut_label = 2131820560;
    public static final int abc_prepend_shortcut_label = 2131820561;
    public static final int abc_search_hint = 2131820562;
    public static final int abc_searchview_description_clear = 2131820563;
    public static final int abc_searchview_description_query = 2131820564;
    public static final int abc_searchview_description_search = 2131820565;
    public static final int abc_searchview_description_submit = 2131820566;
    public static final int abc_searchview_description_voice = 2131820567;
    public static final int abc_shareactionprovider_share_with = 2131820568;
    public static final int abc_shareactionprovider_share_with_application = 2131820569;
    public static final int abc_toolbar_collapse_description = 2131820570;
    /**
     * The sequence breaks here, jumping from 2131820570 to 2131820580, and later values are spaced
     * unevenly.
     */
    public static final int androidx_startup = 2131820580;
    /**
     * This is a blank final, so it must be assigned exactly once in the static block below, or the
     * class does not compile.
     */
    public static final int battery_optimization_reason;
    public static final int bluetooth_warning_notification_channel_name = 2131820599;
    public static final int continue_string = 2131820638;
    public static final int copy_toast_msg = 2131820640;
    public static final int fallback_menu_item_copy_link = 2131820668;
    public static final int fallback_menu_item_open_in_browser = 2131820669;
    public static final int fallback_menu_item_share_link = 2131820670;
    /**
     * The nine library_android_database_sqlcipher_ constants run from 2131820700 to 2131820708 in
     * steps of one.
     */
    public static final int library_android_database_sqlcipher_author = 2131820700;
    public static final int library_android_database_sqlcipher_authorWebsite = 2131820701;
    public static final int library_android_database_sqlcipher_isOpenSource = 2131820702;
    public static final int library_android_database_sqlcipher_libraryDescription = 2131820703;
    public static final int library_android_database_sqlcipher_libraryName = 2131820704;
    public static final int library_android_database_sqlcipher_libraryVersion = 2131820705;
    public static final int library_android_database_sqlcipher_libraryWebsite = 2131820706;
    public static final int library_android_database_sqlcipher_licenseLink = 2131820707;
    public static final int library_android_database_sqlcipher_repositoryLink = 2131820708;
    public static final int search_menu_title = 2131820818;
    public static final int status_bar_notification_info_overflow = 2131820824;
    public static final int tto_notification_channel_name = 2131820834;
    public static final int update_instructions = 2131820850;

    static {
        // This value is not a constant expression, so unlike the other fields it cannot serve as a
        // switch case label or an annotation value. Its value, 2131820590, still falls in order
        // between androidx_startup and bluetooth_warning_notification_channel_name.
        battery_optimization_reason = 2131820590;
    }
}
