/*
 * Holds integer identifiers for drawable resources as public static int fields that other code
 * reads by name; there is no behaviour beyond storing them. Every value shares the upper half
 * 0x7f08, and values rise strictly in declaration order, which also matches the names in character
 * order. Because the fields are mutable statics, a caller gets whatever is stored at the moment of
 * the read. Consistency therefore depends on nothing reassigning them.
 */
package app.resources;

/**
 * Abstract, so it cannot be created with new and is used only through its static fields. The
 * fields are not final, so none of them can appear as a switch case label, and the compiler does
 * not copy their values into callers. Each access reads the field's current value.
 */
public abstract class DrawableIds {
    /**
     * Lowest value in the class: 0x7f08002a is 2131230762 in decimal, since 0x7f080000 is
     * 2131230720 and 0x2a adds 42. This decimal form is what an ordinary int-to-string conversion
     * prints.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f08002a;
    public static int abc_action_bar_item_background_material = 0x7f08002b;
    public static int abc_btn_borderless_material = 0x7f08002c;
    public static int abc_btn_check_material = 0x7f08002d;
    public static int abc_btn_check_material_anim = 0x7f08002e;
    /**
     * The trailing digits in these names are not the distance between values: the _000 field is
     * 0x7f08002f and the _015 field is 0x7f080030, only one apart.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f08002f;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f080030;
    public static int abc_btn_colored_material = 0x7f080031;
    public static int abc_btn_default_mtrl_shape = 0x7f080032;
    public static int abc_btn_radio_material = 0x7f080033;
    public static int abc_btn_radio_material_anim = 0x7f080034;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f080035;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f080036;
    /**
     * As above, _00001 and _00012 sit at 0x7f080037 and 0x7f080038, one apart rather than eleven.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080037;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080038;
    public static int abc_cab_background_internal_bg = 0x7f080039;
    public static int abc_cab_background_top_material = 0x7f08003a;
    public static int abc_cab_background_top_mtrl_alpha = 0x7f08003b;
    public static int abc_control_background_material = 0x7f08003c;
    public static int abc_dialog_material_background = 0x7f08003d;
    public static int abc_edit_text_material = 0x7f08003e;
    public static int abc_ic_ab_back_material = 0x7f08003f;
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f080040;
    public static int abc_ic_clear_material = 0x7f080041;
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f080042;
    public static int abc_ic_go_search_api_material = 0x7f080043;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080044;
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f080045;
    public static int abc_ic_menu_overflow_material = 0x7f080046;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080047;
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080048;
    public static int abc_ic_menu_share_mtrl_alpha = 0x7f080049;
    public static int abc_ic_search_api_material = 0x7f08004a;
    public static int abc_ic_voice_search_api_material = 0x7f08004b;
    /**
     * The _dark and _light pairs in this block always sit one apart, with the dark one lower. An
     * example is 0x7f08004c and 0x7f08004d.
     */
    public static int abc_item_background_holo_dark = 0x7f08004c;
    public static int abc_item_background_holo_light = 0x7f08004d;
    public static int abc_list_divider_material = 0x7f08004e;
    public static int abc_list_divider_mtrl_alpha = 0x7f08004f;
    public static int abc_list_focused_holo = 0x7f080050;
    public static int abc_list_longpressed_holo = 0x7f080051;
    public static int abc_list_pressed_holo_dark = 0x7f080052;
    public static int abc_list_pressed_holo_light = 0x7f080053;
    public static int abc_list_selector_background_transition_holo_dark = 0x7f080054;
    public static int abc_list_selector_background_transition_holo_light = 0x7f080055;
    public static int abc_list_selector_disabled_holo_dark = 0x7f080056;
    public static int abc_list_selector_disabled_holo_light = 0x7f080057;
    public static int abc_list_selector_holo_dark = 0x7f080058;
    public static int abc_list_selector_holo_light = 0x7f080059;
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f08005a;
    public static int abc_popup_background_mtrl_mult = 0x7f08005b;
    public static int abc_ratingbar_indicator_material = 0x7f08005c;
    public static int abc_ratingbar_material = 0x7f08005d;
    public static int abc_ratingbar_small_material = 0x7f08005e;
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f08005f;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080060;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080061;
    public static int abc_scrubber_primary_mtrl_alpha = 0x7f080062;
    public static int abc_scrubber_track_mtrl_alpha = 0x7f080063;
    public static int abc_seekbar_thumb_material = 0x7f080064;
    public static int abc_seekbar_tick_mark_material = 0x7f080065;
    public static int abc_seekbar_track_material = 0x7f080066;
    public static int abc_spinner_mtrl_am_alpha = 0x7f080067;
    public static int abc_spinner_textfield_background_material = 0x7f080068;
    public static int abc_star_black_48dp = 0x7f080069;
    public static int abc_star_half_black_48dp = 0x7f08006a;
    public static int abc_switch_thumb_material = 0x7f08006b;
    public static int abc_switch_track_mtrl_alpha = 0x7f08006c;
    public static int abc_tab_indicator_material = 0x7f08006d;
    public static int abc_tab_indicator_mtrl_alpha = 0x7f08006e;
    public static int abc_text_cursor_material = 0x7f08006f;
    public static int abc_text_select_handle_left_mtrl = 0x7f080070;
    public static int abc_text_select_handle_middle_mtrl = 0x7f080071;
    public static int abc_text_select_handle_right_mtrl = 0x7f080072;
    public static int abc_textfield_activated_mtrl_alpha = 0x7f080073;
    public static int abc_textfield_default_mtrl_alpha = 0x7f080074;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f080075;
    public static int abc_textfield_search_default_mtrl_alpha = 0x7f080076;
    public static int abc_textfield_search_material = 0x7f080077;
    public static int abc_vector_test = 0x7f080078;
    /**
     * The sequence jumps from 0x7f080078 to 0x7f08007e here, so identifiers cannot be found by
     * stepping from a neighbour.
     */
    public static int avd_hide_password = 0x7f08007e;
    public static int avd_show_password = 0x7f08007f;
    /**
     * Another jump, from 0x7f08007f to 0x7f080093. The eight btn_ fields that follow run without
     * gaps up to 0x7f08009a.
     */
    public static int btn_checkbox_checked_mtrl = 0x7f080093;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080094;
    public static int btn_checkbox_unchecked_mtrl = 0x7f080095;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080096;
    public static int btn_radio_off_mtrl = 0x7f080097;
    public static int btn_radio_off_to_on_mtrl_animation = 0x7f080098;
    public static int btn_radio_on_mtrl = 0x7f080099;
    public static int btn_radio_on_to_off_mtrl_animation = 0x7f08009a;
    /**
     * The sequence jumps from 0x7f08009a to 0x7f0800b6. The five design_ fields that follow are
     * contiguous.
     */
    public static int design_fab_background = 0x7f0800b6;
    public static int design_ic_visibility = 0x7f0800b7;
    public static int design_ic_visibility_off = 0x7f0800b8;
    public static int design_password_eye = 0x7f0800b9;
    public static int design_snackbar_background = 0x7f0800ba;
    /**
     * Within the ic_ group, the steps between neighbours vary, from one up to more than ten.
     * Examples are 0x7f0800cf to 0x7f0800d4, and 0x7f0800d5 to 0x7f0800e3.
     */
    public static int ic_arrow_back_black_24 = 0x7f0800c3;
    public static int ic_call_answer = 0x7f0800ca;
    public static int ic_call_answer_low = 0x7f0800cb;
    public static int ic_call_answer_video = 0x7f0800cc;
    public static int ic_call_answer_video_low = 0x7f0800cd;
    public static int ic_call_decline = 0x7f0800ce;
    public static int ic_call_decline_low = 0x7f0800cf;
    public static int ic_clear_black_24 = 0x7f0800d4;
    public static int ic_clock_black_24dp = 0x7f0800d5;
    public static int ic_keyboard_black_24dp = 0x7f0800e3;
    public static int ic_m3_chip_check = 0x7f0800e7;
    public static int ic_m3_chip_checked_circle = 0x7f0800e8;
    public static int ic_m3_chip_close = 0x7f0800e9;
    public static int ic_mtrl_checked_circle = 0x7f0800ec;
    public static int ic_mtrl_chip_checked_black = 0x7f0800ed;
    public static int ic_mtrl_chip_checked_circle = 0x7f0800ee;
    public static int ic_mtrl_chip_close_circle = 0x7f0800ef;
    public static int ic_search_black_24 = 0x7f0800f9;
    public static int indeterminate_static = 0x7f080102;
    /**
     * The sequence jumps from 0x7f080102 to 0x7f080105 here. The m3_ and material_ fields that
     * follow run without gaps through 0x7f080119.
     */
    public static int m3_avd_hide_password = 0x7f080105;
    public static int m3_avd_show_password = 0x7f080106;
    public static int m3_bottom_sheet_drag_handle = 0x7f080107;
    public static int m3_password_eye = 0x7f080108;
    public static int m3_popupmenu_background_overlay = 0x7f080109;
    public static int m3_radiobutton_ripple = 0x7f08010a;
    public static int m3_selection_control_ripple = 0x7f08010b;
    public static int m3_tabs_background = 0x7f08010c;
    public static int m3_tabs_line_indicator = 0x7f08010d;
    public static int m3_tabs_rounded_line_indicator = 0x7f08010e;
    public static int m3_tabs_transparent_background = 0x7f08010f;
    public static int material_cursor_drawable = 0x7f080110;
    public static int material_ic_calendar_black_24dp = 0x7f080111;
    public static int material_ic_clear_black_24dp = 0x7f080112;
    public static int material_ic_edit_black_24dp = 0x7f080113;
    public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080114;
    public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080115;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080116;
    public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f080117;
    public static int material_ic_menu_arrow_down_black_24dp = 0x7f080118;
    public static int material_ic_menu_arrow_up_black_24dp = 0x7f080119;
    /**
     * The sequence jumps from 0x7f080119 to 0x7f08012c. The mtrl_ block from here through
     * 0x7f080150 has no gaps.
     */
    public static int mtrl_bottomsheet_drag_handle = 0x7f08012c;
    public static int mtrl_checkbox_button = 0x7f08012d;
    public static int mtrl_checkbox_button_checked_unchecked = 0x7f08012e;
    public static int mtrl_checkbox_button_icon = 0x7f08012f;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080130;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f080131;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080132;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080133;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080134;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080135;
    public static int mtrl_checkbox_button_unchecked_checked = 0x7f080136;
    public static int mtrl_dialog_background = 0x7f080137;
    public static int mtrl_dropdown_arrow = 0x7f080138;
    public static int mtrl_ic_arrow_drop_down = 0x7f080139;
    public static int mtrl_ic_arrow_drop_up = 0x7f08013a;
    public static int mtrl_ic_cancel = 0x7f08013b;
    public static int mtrl_ic_check_mark = 0x7f08013c;
    public static int mtrl_ic_checkbox_checked = 0x7f08013d;
    public static int mtrl_ic_checkbox_unchecked = 0x7f08013e;
    public static int mtrl_ic_error = 0x7f08013f;
    public static int mtrl_ic_indeterminate = 0x7f080140;
    public static int mtrl_navigation_bar_item_background = 0x7f080141;
    public static int mtrl_popupmenu_background = 0x7f080142;
    public static int mtrl_popupmenu_background_overlay = 0x7f080143;
    /**
     * The ten mtrl_switch_thumb fields occupy 0x7f080144 through 0x7f08014d in a single run. Even
     * so, each one should be referenced by its field name rather than as an offset from this first
     * one.
     */
    public static int mtrl_switch_thumb = 0x7f080144;
    public static int mtrl_switch_thumb_checked = 0x7f080145;
    public static int mtrl_switch_thumb_checked_pressed = 0x7f080146;
    public static int mtrl_switch_thumb_checked_unchecked = 0x7f080147;
    public static int mtrl_switch_thumb_pressed = 0x7f080148;
    public static int mtrl_switch_thumb_pressed_checked = 0x7f080149;
    public static int mtrl_switch_thumb_pressed_unchecked = 0x7f08014a;
    public static int mtrl_switch_thumb_unchecked = 0x7f08014b;
    public static int mtrl_switch_thumb_unchecked_checked = 0x7f08014c;
    public static int mtrl_switch_thumb_unchecked_pressed = 0x7f08014d;
    public static int mtrl_switch_track = 0x7f08014e;
    public static int mtrl_switch_track_decoration = 0x7f08014f;
    public static int mtrl_tabs_default_indicator = 0x7f080150;
    public static int navigation_empty_icon = 0x7f080152;
    public static int notification_action_background = 0x7f080153;
    /**
     * The sequence skips 0x7f080154 between notification_action_background and this field.
     */
    public static int notification_bg = 0x7f080155;
    public static int notification_bg_low = 0x7f080156;
    public static int notification_bg_low_normal = 0x7f080157;
    public static int notification_bg_low_pressed = 0x7f080158;
    public static int notification_bg_normal = 0x7f080159;
    public static int notification_bg_normal_pressed = 0x7f08015a;
    public static int notification_icon_background = 0x7f08015b;
    public static int notification_oversize_large_icon_bg = 0x7f08015c;
    public static int notification_template_icon_bg = 0x7f08015d;
    public static int notification_template_icon_low_bg = 0x7f08015e;
    public static int notification_tile_bg = 0x7f08015f;
    public static int notify_panel_notification_icon_bg = 0x7f080160;
    /**
     * The sequence jumps from 0x7f080160 to 0x7f08017b before the last three fields.
     */
    public static int test_level_drawable = 0x7f08017b;
    public static int tooltip_frame_dark = 0x7f08017e;
    /**
     * Highest value in the class, 0x7f08017f. Nothing in the class checks order or uniqueness, so
     * a field given a duplicate value would compile without any error.
     */
    public static int tooltip_frame_light = 0x7f08017f;
}
