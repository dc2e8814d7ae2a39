/*
 * Holds one int per layout resource as a public static field, so other classes read an id by name,
 * such as LayoutIds.activity_main, instead of writing the number. The class is abstract and holds
 * no methods or logic. The fields are not final, so Java does not inline them into callers, they
 * cannot serve as switch case labels, and a value assigned to one at run time is what every later
 * reader sees.
 */
package app.resources2;

/**
 * Constants corresponding to ids of layout resources.
 */
public abstract class LayoutIds {

    /**
     * Declaration order does not follow numeric order. activity_main is 2131492892 and
     * activity_splash is one higher at 2131492893, but the third field jumps to 2131492923 and the
     * fifth drops back to 2131492920, so ids have to be looked up by name rather than by position
     * or by adding an offset.
     */
    public static int activity_main = 2131492892;
    public static int activity_splash = 2131492893;
    public static int dialog_inform_user_ack = 2131492923;
    public static int dialog_yes_no = 2131492930;
    public static int dialog_ai_reading_options = 2131492920;
    public static int dialog_spread_question = 2131492928;
    public static int item_deck = 2131492999;
    public static int fragment_ai_reading = 2131492932;
    public static int fragment_browse_spreads = 2131492935;
    public static int fragment_browse_suit = 2131492936;
    public static int dialog_opaque_login_options = 2131492924;
    public static int dialog_opaque_popup_item_list = 2131492925;
    public static int dialog_terms_conditions_acceptance = 2131492929;
    public static int item_section_header = 2131493010;
    public static int item_donor_spread_format = 2131493003;
    public static int item_spread_format = 2131493011;
    public static int toolbar_reader_icon_red_badged = 2131493116;
    public static int dialog_image_lightbox = 2131492922;
    public static int fragment_spread_question = 2131492981;
    public static int item_user_spread = 2131493014;
    /**
     * Across the class the values run from 2131492892 (activity_main) up to this field's
     * 2131493125, the highest here. Every layout id therefore lies below the lowest menu id,
     * 2131623936, so a number from this class never equals one from MenuIds.
     */
    public static int whats_new_layout = 2131493125;
    public static int dialog_rating_popup = 2131492926;
    public static int suit_cell = 2131493113;
    public static int fragment_app_settings_main = 2131492934;
    public static int fragment_user_account_settings = 2131492988;
    public static int fragment_essence_menu = 2131492960;
    public static int fragment_numerology_description = 2131492968;
    public static int fragment_card_guide = 2131492938;
    public static int fragment_edit_user_account = 2131492959;
    public static int fragment_timing_guide = 2131492986;
    public static int fragment_cartomancy_book = 2131492940;
    public static int dialog_scrollable_text = 2131492927;
    public static int info_cell = 2131492995;
    public static int fragment_guide_in_html = 2131492964;
    public static int fragment_open_support = 2131492970;
    public static int fragment_signif_card_selector = 2131492976;
    public static int fragment_user_spreads = 2131492990;
    public static int header_section = 2131492991;
    public static int fragment_deck_view = 2131492958;
    public static int fragment_deck_selector = 2131492955;
    public static int selected_spinner_item = 2131493112;
    public static int fragment_subscribe_a_i_readings = 2131492985;
    public static int fragment_spread_view = 2131492984;
    public static int item_retro_reading = 2131493008;
    public static int fragment_fav_spreads = 2131492962;
    public static int fragment_card_full_screen = 2131492937;
    public static int fragment_daily_forecast_pop_up = 2131492943;
    public static int fragment_retro_reading_view = 2131492972;
    public static int fragment_spread_sub_view = 2131492982;
    /**
     * item_card, item_card_back, item_card_stats and item_deck hold 2131492996 through 2131492999,
     * and the next value, 2131493000 for item_deck_editor, rolls over into a new thousand, so the
     * item_ ids do not share one leading group of digits.
     */
    public static int item_card = 2131492996;
    public static int fragment_forecasting_home = 2131492963;
    public static int item_faq_section = 2131493005;
    public static int item_faq_question_answer = 2131493004;
    public static int fragment_color_picker_bottom_sheet = 2131492942;
    public static int cover_flow_card = 2131492903;
    public static int fragment_spread_format_selector = 2131492979;
    public static int item_card_back = 2131492997;
    public static int item_card_stats = 2131492998;
    public static int fragment_life_cycles_menu = 2131492965;
    public static int item_navigation = 2131493006;
    public static int fragment_deck_product_display = 2131492953;
    public static int fragment_deck_collection_manager = 2131492949;
    public static int item_deck_shop = 2131493002;
    public static int view_draggable_card = 2131493124;
    public static int nav_header_main = 2131493076;
    public static int fragment_app_info_settings = 2131492933;
    public static int fragment_user_sign_up = 2131492989;
    public static int fragment_spread_format_preview = 2131492978;
    public static int fragment_deck_cloth_image_picker = 2131492948;
    public static int fragment_deck_cloth_color_picker = 2131492947;
    public static int item_deck_editor = 2131493000;
    public static int fragment_deck_table_cloth_editor = 2131492957;
    public static int fragment_deck_suit_editor = 2131492956;
    public static int fragment_deck_card_editor = 2131492945;
    public static int fragment_deck_creator = 2131492951;
    public static int fragment_deck_back_editor = 2131492944;
    public static int item_deck_product_listing = 2131493001;
    public static int fragment_deck_products_list = 2131492954;
    public static int item_user_deck = 2131493012;
    public static int fragment_spread_time_scale = 2131492983;
    /**
     * The four bottom_sheet_ fields are declared far apart but hold 2131492895, 2131492896,
     * 2131492897 and 2131492898, just above the two activity ids at the bottom of the range.
     */
    public static int bottom_sheet_ai_reading_prompt = 2131492895;
    public static int fragment_faq_viewer = 2131492961;
    public static int item_user_deck_edited = 2131493013;
    public static int fragment_spread_editor = 2131492977;
    public static int fragment_card_stats_list = 2131492939;
    public static int fragment_spread_notes_question_editor = 2131492980;
    public static int suit_editor_cell = 2131493114;
    public static int item_opaque_popup = 2131493007;
    public static int fragment_retro_readings = 2131492973;
    public static int item_user_spread_edited = 2131493015;
    public static int fragment_deck_card_selector = 2131492946;
    public static int fragment_category_spreads_list = 2131492941;
    public static int fragment_deck_create_new = 2131492950;
    public static int fragment_name_analysis_menu = 2131492967;
    public static int fragment_timing_spread = 2131492987;
    public static int fragment_numerology_user_profile = 2131492969;
    public static int bottom_sheet_slider = 2131492897;
    public static int fragment_deck_editor = 2131492952;
    public static int fragment_shuffled_deck_gird_select = 2131492975;
    public static int bottom_sheet_pro_subscribe = 2131492896;
    public static int fragment_saved_spreads = 2131492974;
    public static int bottom_sheet_white_magic_ad = 2131492898;
    public static int fragment_moon_calendar_pop_up = 2131492966;
    public static int fragment_retro_reading_pop_up_view = 2131492971;
    /**
     * The last field holds 2131493009, which falls between item_retro_reading at 2131493008 and
     * item_section_header at 2131493010, so neighbours in value are not neighbours in the source.
     */
    public static int item_saved_spread = 2131493009;
}
