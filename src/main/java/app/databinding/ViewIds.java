/*
 * Holds named int constants with values from 2131296256 to 2131296801. That range does not overlap
 * the one in DrawableIds, so a value from one class never equals a value from the other. Names are
 * in character-code order, which puts upper-case letters before lower-case, and the values rise in
 * the same order, so every value is distinct. As in DrawableIds, each field is a compile-time
 * constant that is copied into the code reading it.
 */
package app.databinding;

/**
 * The values are distinct compile-time constants, so they can all be case labels in a single
 * switch without a duplicate-label error.
 */
public final class ViewIds {
    /**
     * The upper-case names come first only because 'A' to 'Z' sort before 'a' to 'z'. ALT holds
     * the smallest value, 2131296256.
     */
    public static final int ALT = 2131296256;
    /**
     * CTRL is three above ALT, so 2131296257 and 2131296258 are not used here.
     */
    public static final int CTRL = 2131296259;
    public static final int FUNCTION = 2131296260;
    public static final int META = 2131296261;
    public static final int SHIFT = 2131296263;
    public static final int SYM = 2131296267;
    /**
     * The jump from SYM at 2131296267 to 2131296272 is where the upper-case names end and the
     * lower-case names begin.
     */
    public static final int accessibility_action_clickable_span = 2131296272;
    /**
     * The 32 custom action names, 0 through 31, fill 2131296273 to 2131296304 without a gap. They
     * are in text order, not numeric order.
     */
    public static final int accessibility_custom_action_0 = 2131296273;
    public static final int accessibility_custom_action_1 = 2131296274;
    /**
     * In text order action_10 comes right after action_1, so action_1 is 2131296274 and action_10
     * is 2131296275.
     */
    public static final int accessibility_custom_action_10 = 2131296275;
    public static final int accessibility_custom_action_11 = 2131296276;
    public static final int accessibility_custom_action_12 = 2131296277;
    public static final int accessibility_custom_action_13 = 2131296278;
    public static final int accessibility_custom_action_14 = 2131296279;
    public static final int accessibility_custom_action_15 = 2131296280;
    public static final int accessibility_custom_action_16 = 2131296281;
    public static final int accessibility_custom_action_17 = 2131296282;
    public static final int accessibility_custom_action_18 = 2131296283;
    public static final int accessibility_custom_action_19 = 2131296284;
    /**
     * action_2 comes after the ten names action_10 to action_19, so its value, 2131296285, is
     * eleven above action_1.
     */
    public static final int accessibility_custom_action_2 = 2131296285;
    public static final int accessibility_custom_action_20 = 2131296286;
    public static final int accessibility_custom_action_21 = 2131296287;
    public static final int accessibility_custom_action_22 = 2131296288;
    public static final int accessibility_custom_action_23 = 2131296289;
    public static final int accessibility_custom_action_24 = 2131296290;
    public static final int accessibility_custom_action_25 = 2131296291;
    public static final int accessibility_custom_action_26 = 2131296292;
    public static final int accessibility_custom_action_27 = 2131296293;
    public static final int accessibility_custom_action_28 = 2131296294;
    public static final int accessibility_custom_action_29 = 2131296295;
    public static final int accessibility_custom_action_3 = 2131296296;
    public static final int accessibility_custom_action_30 = 2131296297;
    public static final int accessibility_custom_action_31 = 2131296298;
    public static final int accessibility_custom_action_4 = 2131296299;
    public static final int accessibility_custom_action_5 = 2131296300;
    public static final int accessibility_custom_action_6 = 2131296301;
    public static final int accessibility_custom_action_7 = 2131296302;
    public static final int accessibility_custom_action_8 = 2131296303;
    /**
     * action_9 is last in text order and takes 2131296304, which is 2131296273 plus 31.
     */
    public static final int accessibility_custom_action_9 = 2131296304;
    /**
     * A gap of four follows the custom actions. The action_ names then start at 2131296308 and are
     * mostly consecutive.
     */
    public static final int action_bar = 2131296308;
    public static final int action_bar_activity_content = 2131296309;
    public static final int action_bar_container = 2131296310;
    public static final int action_bar_root = 2131296311;
    public static final int action_bar_spinner = 2131296312;
    public static final int action_bar_subtitle = 2131296313;
    public static final int action_bar_title = 2131296314;
    public static final int action_container = 2131296315;
    public static final int action_context_bar = 2131296316;
    public static final int action_divider = 2131296317;
    /**
     * action_image skips 2131296318, the only hole in the action_ run from 2131296308 to
     * 2131296326.
     */
    public static final int action_image = 2131296319;
    public static final int action_menu_divider = 2131296320;
    public static final int action_menu_presenter = 2131296321;
    public static final int action_mode_bar = 2131296322;
    public static final int action_mode_bar_stub = 2131296323;
    public static final int action_mode_close_button = 2131296324;
    public static final int action_text = 2131296325;
    /**
     * actions sorts after every action_ name because '_' has a lower character code than 's'.
     */
    public static final int actions = 2131296326;
    public static final int activity_chooser_view_content = 2131296327;
    public static final int add = 2131296329;
    public static final int alertTitle = 2131296334;
    public static final int always = 2131296338;
    public static final int arc_level_view = 2131296343;
    public static final int async = 2131296345;
    public static final int beginning = 2131296353;
    public static final int blocking = 2131296355;
    public static final int bluetoothServiceNotificationId = 2131296356;
    public static final int bottom = 2131296357;
    public static final int browser_actions_header_text = 2131296362;
    public static final int browser_actions_menu_item_icon = 2131296363;
    public static final int browser_actions_menu_item_text = 2131296364;
    public static final int browser_actions_menu_items = 2131296365;
    public static final int browser_actions_menu_view = 2131296366;
    public static final int button = 2131296367;
    public static final int buttonPanel = 2131296368;
    public static final int button_finish_compat_checklist = 2131296369;
    public static final int center_vertical = 2131296379;
    /**
     * checkBoxViewHolder comes before checkbox because upper-case 'B' sorts before lower-case 'b'.
     */
    public static final int checkBoxViewHolder = 2131296383;
    public static final int checkbox = 2131296386;
    public static final int checked = 2131296387;
    public static final int chronometer = 2131296393;
    public static final int collapseActionView = 2131296399;
    public static final int compatibilityContent = 2131296400;
    public static final int connect_speed_switch_view = 2131296403;
    public static final int content = 2131296406;
    public static final int contentPanel = 2131296407;
    public static final int custom = 2131296413;
    public static final int customPanel = 2131296414;
    public static final int dataBinding = 2131296417;
    public static final int decor_content_parent = 2131296421;
    public static final int default_activity_button = 2131296422;
    public static final int deviceSettingSwitch = 2131296430;
    public static final int dialog_button = 2131296432;
    public static final int disableHome = 2131296435;
    public static final int edit_query = 2131296452;
    public static final int end = 2131296453;
    public static final int endSliderTextView = 2131296454;
    public static final int expand_activities_button = 2131296458;
    public static final int expanded_menu = 2131296459;
    public static final int firstRadioButton = 2131296467;
    public static final int forever = 2131296472;
    public static final int fragment_container_view_tag = 2131296473;
    public static final int frame = 2131296474;
    public static final int gone = 2131296482;
    public static final int group_divider = 2131296485;
    public static final int help = 2131296488;
    public static final int home = 2131296490;
    public static final int homeAsUp = 2131296491;
    public static final int icon = 2131296494;
    public static final int icon_group = 2131296495;
    public static final int ifRoom = 2131296497;
    public static final int image = 2131296500;
    public static final int info = 2131296506;
    public static final int invisible = 2131296510;
    public static final int italic = 2131296511;
    public static final int left = 2131296518;
    public static final int limit_transfer_speed_switch_view = 2131296526;
    /**
     * line3 is only one above line1, because no line2 name sits between them in this class.
     */
    public static final int line1 = 2131296527;
    public static final int line3 = 2131296528;
    public static final int listMode = 2131296530;
    public static final int list_item = 2131296531;
    public static final int logo = 2131296534;
    public static final int max_tx_bytes_view = 2131296539;
    public static final int message = 2131296540;
    public static final int middle = 2131296541;
    /**
     * multiply is 32 above middle, going from 2131296541 to 2131296573, which is the widest gap in
     * this part of the list.
     */
    public static final int multiply = 2131296573;
    public static final int never = 2131296576;
    public static final int none = 2131296582;
    public static final int normal = 2131296583;
    public static final int notification_background = 2131296585;
    public static final int notification_main_column = 2131296586;
    public static final int notification_main_column_container = 2131296587;
    public static final int off = 2131296588;
    public static final int on = 2131296589;
    /**
     * onAttachStateChangeListener and onDateChanged follow on because a longer name that starts
     * with a shorter one sorts after it, and 'A' sorts before 'D'.
     */
    public static final int onAttachStateChangeListener = 2131296590;
    public static final int onDateChanged = 2131296591;
    public static final int packed = 2131296598;
    public static final int parent = 2131296601;
    public static final int parentPanel = 2131296602;
    public static final int percent = 2131296609;
    public static final int progress_bar = 2131296616;
    public static final int progress_circular = 2131296617;
    public static final int progress_horizontal = 2131296618;
    public static final int radio = 2131296619;
    public static final int reset_button = 2131296630;
    public static final int right = 2131296632;
    public static final int right_icon = 2131296633;
    public static final int right_side = 2131296634;
    public static final int save_button = 2131296637;
    public static final int screen = 2131296642;
    /**
     * scrollIndicatorDown and scrollIndicatorUp come before scrollView because 'I' sorts before
     * 'V'.
     */
    public static final int scrollIndicatorDown = 2131296644;
    public static final int scrollIndicatorUp = 2131296645;
    public static final int scrollView = 2131296646;
    public static final int search_badge = 2131296648;
    public static final int search_bar = 2131296649;
    public static final int search_button = 2131296650;
    public static final int search_close_btn = 2131296651;
    public static final int search_edit_frame = 2131296652;
    public static final int search_go_btn = 2131296653;
    public static final int search_mag_icon = 2131296654;
    public static final int search_plate = 2131296655;
    public static final int search_src_text = 2131296656;
    public static final int search_voice_btn = 2131296657;
    public static final int secondRadioButton = 2131296658;
    public static final int seekBar = 2131296659;
    public static final int select_dialog_listview = 2131296660;
    public static final int settingNameTextView = 2131296662;
    public static final int shortcut = 2131296665;
    public static final int showCustom = 2131296666;
    public static final int showHome = 2131296667;
    public static final int showTitle = 2131296668;
    public static final int spacer = 2131296679;
    public static final int special_effects_controller_view_tag = 2131296680;
    public static final int spinner = 2131296681;
    public static final int split_action_bar = 2131296683;
    public static final int spread = 2131296684;
    public static final int spread_inside = 2131296685;
    public static final int src_atop = 2131296688;
    public static final int src_in = 2131296689;
    public static final int src_over = 2131296690;
    public static final int start = 2131296692;
    public static final int startSliderTextView = 2131296695;
    public static final int submenuarrow = 2131296703;
    public static final int submit_area = 2131296705;
    public static final int tabMode = 2131296709;
    /**
     * The tag_ names take the consecutive values 2131296710 to 2131296722, thirteen in all.
     */
    public static final int tag_accessibility_actions = 2131296710;
    public static final int tag_accessibility_clickable_spans = 2131296711;
    public static final int tag_accessibility_heading = 2131296712;
    public static final int tag_accessibility_pane_title = 2131296713;
    public static final int tag_on_apply_window_listener = 2131296714;
    public static final int tag_on_receive_content_listener = 2131296715;
    public static final int tag_on_receive_content_mime_types = 2131296716;
    public static final int tag_screen_reader_focusable = 2131296717;
    public static final int tag_state_description = 2131296718;
    public static final int tag_transition_group = 2131296719;
    public static final int tag_unhandled_key_event_manager = 2131296720;
    public static final int tag_unhandled_key_listeners = 2131296721;
    public static final int tag_window_insets_animation_callback = 2131296722;
    /**
     * text2 is one above text, while textSpacerNoButtons comes after a skipped value, 2131296729.
     */
    public static final int text = 2131296727;
    public static final int text2 = 2131296728;
    public static final int textSpacerNoButtons = 2131296730;
    public static final int textSpacerNoTitle = 2131296731;
    public static final int textWatcher = 2131296734;
    public static final int time = 2131296743;
    public static final int title = 2131296745;
    public static final int titleDividerNoCustom = 2131296746;
    public static final int title_template = 2131296747;
    public static final int top = 2131296749;
    public static final int topPanel = 2131296750;
    public static final int unchecked = 2131296761;
    public static final int uniform = 2131296762;
    public static final int up = 2131296764;
    /**
     * useLogo jumps from 2131296764, the value of up, to 2131296780, a gap of 16.
     */
    public static final int useLogo = 2131296780;
    public static final int valueTextView = 2131296781;
    /**
     * The three view_tree_ names take 2131296789 to 2131296791 in a row.
     */
    public static final int view_tree_lifecycle_owner = 2131296789;
    public static final int view_tree_saved_state_registry_owner = 2131296790;
    public static final int view_tree_view_model_store_owner = 2131296791;
    public static final int visible_removing_fragment_view_tag = 2131296793;
    public static final int withText = 2131296798;
    /**
     * wrap and wrap_content end the class at 2131296800 and 2131296801. The largest value is still
     * under Integer.MAX_VALUE, 2147483647, so all of them fit an int.
     */
    public static final int wrap = 2131296800;
    public static final int wrap_content = 2131296801;
}
