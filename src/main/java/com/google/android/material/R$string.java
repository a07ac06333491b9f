/*
 * Holds one int constant per named string entry, for callers to pass wherever an Android string
 * resource ID is expected instead of writing the number themselves. Names run in sorted order, and
 * the values rise strictly with them, all sharing the 0x7f11 upper half. The fields are static
 * final ints with constant initializers, so javac copies each value into the classes that read it.
 * A changed value therefore takes effect only in code compiled against the new class.
 */
package com.google.android.material;

/**
 * Final and never instantiated, so it serves only as a namespace for the constants below.
 */
public final class R$string {
    
    /**
     * Each value here is distinct from every other in this class. Callers should reference the
     * field rather than copy the number, because a copied number is not updated when this constant
     * changes.
     */
    public static final int abc_action_bar_home_description = 0x7f11000a;
    
    public static final int abc_action_bar_up_description = 0x7f11000b;
    
    public static final int abc_action_menu_overflow_description = 0x7f11000c;
    
    public static final int abc_action_mode_done = 0x7f11000d;
    
    public static final int abc_activity_chooser_view_see_all = 0x7f11000e;
    
    public static final int abc_activitychooserview_choose_application = 0x7f11000f;
    
    public static final int abc_capital_off = 0x7f110010;
    
    public static final int abc_capital_on = 0x7f110011;
    
    public static final int abc_menu_alt_shortcut_label = 0x7f110012;
    
    public static final int abc_menu_ctrl_shortcut_label = 0x7f110013;
    
    public static final int abc_menu_delete_shortcut_label = 0x7f110014;
    
    public static final int abc_menu_enter_shortcut_label = 0x7f110015;
    
    public static final int abc_menu_function_shortcut_label = 0x7f110016;
    
    public static final int abc_menu_meta_shortcut_label = 0x7f110017;
    
    public static final int abc_menu_shift_shortcut_label = 0x7f110018;
    
    public static final int abc_menu_space_shortcut_label = 0x7f110019;
    
    public static final int abc_menu_sym_shortcut_label = 0x7f11001a;
    
    public static final int abc_prepend_shortcut_label = 0x7f11001b;
    
    public static final int abc_search_hint = 0x7f11001c;
    
    public static final int abc_searchview_description_clear = 0x7f11001d;
    
    public static final int abc_searchview_description_query = 0x7f11001e;
    
    public static final int abc_searchview_description_search = 0x7f11001f;
    
    public static final int abc_searchview_description_submit = 0x7f110020;
    
    public static final int abc_searchview_description_voice = 0x7f110021;
    
    public static final int abc_shareactionprovider_share_with = 0x7f110022;
    
    public static final int abc_shareactionprovider_share_with_application = 0x7f110023;
    
    public static final int abc_toolbar_collapse_description = 0x7f110024;
    
    /**
     * The numbering is not contiguous: the previous entry is 0x7f110024 and this one is
     * 0x7f11005d, a jump of 0x39 (57). No code may derive one ID by adding an offset to another.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f11005d;
    
    public static final int bottom_sheet_behavior = 0x7f11008a;
    
    public static final int character_counter_content_description = 0x7f1100bf;
    
    public static final int character_counter_overflowed_content_description = 0x7f1100c0;
    
    public static final int character_counter_pattern = 0x7f1100c1;
    
    public static final int chip_text = 0x7f1100c8;
    
    public static final int clear_text_end_icon_content_description = 0x7f1100cd;
    
    public static final int error_icon_content_description = 0x7f110182;
    
    public static final int exposed_dropdown_menu_content_description = 0x7f110191;
    
    public static final int fab_transformation_scrim_behavior = 0x7f110192;
    
    public static final int fab_transformation_sheet_behavior = 0x7f110193;
    
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f1101ea;
    
    public static final int icon_content_description = 0x7f1101f7;
    
    public static final int mtrl_badge_numberless_content_description = 0x7f110289;
    
    public static final int mtrl_chip_close_icon_content_description = 0x7f11028a;
    
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f11028b;
    
    /**
     * The mtrl_picker entries from here through mtrl_picker_toggle_to_year_selection do form an
     * unbroken run from 0x7f11028c to 0x7f1102aa, which is 31 consecutive values. That contiguity
     * is only a property of this listing and gives no licence to compute IDs arithmetically.
     */
    public static final int mtrl_picker_a11y_next_month = 0x7f11028c;
    
    public static final int mtrl_picker_a11y_prev_month = 0x7f11028d;
    
    public static final int mtrl_picker_announce_current_selection = 0x7f11028e;
    
    public static final int mtrl_picker_cancel = 0x7f11028f;
    
    public static final int mtrl_picker_confirm = 0x7f110290;
    
    public static final int mtrl_picker_date_header_selected = 0x7f110291;
    
    public static final int mtrl_picker_date_header_title = 0x7f110292;
    
    public static final int mtrl_picker_date_header_unselected = 0x7f110293;
    
    public static final int mtrl_picker_day_of_week_column_header = 0x7f110294;
    
    public static final int mtrl_picker_invalid_format = 0x7f110295;
    
    public static final int mtrl_picker_invalid_format_example = 0x7f110296;
    
    public static final int mtrl_picker_invalid_format_use = 0x7f110297;
    
    public static final int mtrl_picker_invalid_range = 0x7f110298;
    
    public static final int mtrl_picker_navigate_to_year_description = 0x7f110299;
    
    public static final int mtrl_picker_out_of_range = 0x7f11029a;
    
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f11029b;
    
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f11029c;
    
    public static final int mtrl_picker_range_header_selected = 0x7f11029d;
    
    public static final int mtrl_picker_range_header_title = 0x7f11029e;
    
    public static final int mtrl_picker_range_header_unselected = 0x7f11029f;
    
    public static final int mtrl_picker_save = 0x7f1102a0;
    
    public static final int mtrl_picker_text_input_date_hint = 0x7f1102a1;
    
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1102a2;
    
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1102a3;
    
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1102a4;
    
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1102a5;
    
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1102a6;
    
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1102a7;
    
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1102a8;
    
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1102a9;
    
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1102aa;
    
    public static final int password_toggle_content_description = 0x7f1102ff;
    
    /**
     * 0x7f110303 follows 0x7f1102ff on password_toggle_content_description, a step of 4 rather
     * than 1. The four path_password entries then run consecutively up to 0x7f110306.
     */
    public static final int path_password_eye = 0x7f110303;
    
    public static final int path_password_eye_mask_strike_through = 0x7f110304;
    
    public static final int path_password_eye_mask_visible = 0x7f110305;
    
    public static final int path_password_strike_through = 0x7f110306;
    
    public static final int search_menu_title = 0x7f1103cc;
    
    /**
     * Being last in name order, this entry also carries the largest value, 0x7f110418, which keeps
     * the ascending rule intact.
     */
    public static final int status_bar_notification_info_overflow = 0x7f110418;
    
    /**
     * No other constructor is declared, so no code outside the class can create an instance. None
     * is needed, since every member is static.
     */
    private R$string() {
    }
}
