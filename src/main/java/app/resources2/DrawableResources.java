/*
 * Holds integer Android resource ids for drawables, one static field per image name. Code passes
 * one of these ids to a lookup such as ContextCompat.getDrawable, as the navigation listener does
 * for the back arrow. The fields are not final, so reassigning one anywhere changes what every
 * later lookup loads.
 */
package app.resources2;

public abstract class DrawableResources {
    /**
     * Values rise in declaration order but have gaps, so an id cannot be worked out from its
     * neighbours; each field holds an id, never a Drawable.
     */
    public static int ai_avatar = 2131230844;
    public static int ai_symbol = 2131230845;
    public static int baseline_align_horizontal_center_24 = 2131230848;
    public static int baseline_arrow_forward_24 = 2131230849;
    public static int baseline_chat_24 = 2131230850;
    public static int baseline_check_24 = 2131230851;
    public static int baseline_close_24 = 2131230852;
    public static int baseline_dashboard_customize_24 = 2131230853;
    public static int baseline_edit_document_24 = 2131230854;
    public static int baseline_exposure_24 = 2131230855;
    public static int baseline_fast_rewind_24 = 2131230856;
    public static int baseline_favorite_border_24 = 2131230857;
    public static int baseline_format_list_bulleted_24 = 2131230858;
    public static int baseline_format_size_24 = 2131230859;
    public static int baseline_help_24 = 2131230860;
    public static int baseline_ios_share_24 = 2131230861;
    public static int baseline_label_important_outline_24 = 2131230862;
    public static int baseline_menu_book_24 = 2131230863;
    public static int baseline_question_mark_24 = 2131230864;
    public static int baseline_settings_applications_24 = 2131230865;
    public static int baseline_shopping_cart_24 = 2131230866;
    public static int cloth_swatch_circle_template = 2131230875;
    public static int coverflow = 2131230898;
    public static int deck_editor_icon = 2131230899;
    public static int default_card = 2131230900;
    public static int default_deck_cover = 2131230901;
    public static int edit_text_border = 2131230907;
    public static int facebook = 2131230908;
    public static int faq_close = 2131230909;
    public static int faq_open = 2131230910;
    public static int ic_add = 2131230913;
    public static int ic_add_in_circle = 2131230914;
    public static int ic_arrow_top_left = 2131230917;
    public static int ic_bar_chart = 2131230918;
    /**
     * DestinationChangeListener reads this id to put a back arrow on the toolbar for every
     * destination outside its top-level list.
     */
    public static int ic_baseline_arrow_back_24 = 2131230919;
    public static int ic_baseline_refresh_24 = 2131230920;
    public static int ic_bug_report = 2131230921;
    public static int ic_cards = 2131230928;
    public static int ic_carousel = 2131230929;
    /**
     * ic_chevron_grey_right and ic_chevron_right are separate ids, as are ic_home and
     * ic_home_black_24dp below, so choose the exact field wanted.
     */
    public static int ic_chevron_grey_right = 2131230930;
    public static int ic_chevron_right = 2131230931;
    public static int ic_dashboard_black_24dp = 2131230934;
    public static int ic_delete_cross = 2131230935;
    public static int ic_done = 2131230936;
    public static int ic_edit = 2131230937;
    /**
     * ic_fav_border and ic_fav_solid are two separate images, so showing the other state means
     * loading the other id.
     */
    public static int ic_fav_border = 2131230938;
    public static int ic_fav_solid = 2131230939;
    public static int ic_filter_list = 2131230940;
    public static int ic_fine_tune = 2131230941;
    public static int ic_folder = 2131230942;
    public static int ic_forecast_icon = 2131230943;
    public static int ic_group_people = 2131230944;
    public static int ic_home = 2131230945;
    public static int ic_home_black_24dp = 2131230946;
    public static int ic_launcher_background = 2131230948;
    public static int ic_launcher_foreground = 2131230949;
    public static int ic_library = 2131230950;
    /**
     * ic_manage_account and ic_manage_accounts differ by one letter yet are distinct ids.
     */
    public static int ic_manage_account = 2131230954;
    public static int ic_manage_accounts = 2131230955;
    public static int ic_notifications_black_24dp = 2131230960;
    public static int ic_numerology_icon = 2131230961;
    public static int ic_person = 2131230962;
    public static int ic_person_add = 2131230963;
    public static int ic_person_delete = 2131230964;
    public static int ic_profile = 2131230967;
    public static int ic_school = 2131230968;
    public static int ic_settings_icon = 2131230970;
    public static int ic_stars_graph = 2131230971;
    public static int ic_subscriptions = 2131230972;
    public static int ic_support_agent = 2131230973;
    public static int ic_tarot_icon = 2131230974;
    public static int ic_time = 2131230975;
    public static int ic_user_account = 2131230976;
    public static int ic_writing = 2131230977;
    /**
     * The phone and tablet launch screens are separate ids, and nothing in this class picks
     * between them.
     */
    public static int launch_screen_phone = 2131230979;
    public static int launch_screen_tablet = 2131230980;
    /**
     * The four moon_ entries are independent ids; read each one by its field name.
     */
    public static int moon_first_q = 2131231014;
    public static int moon_full = 2131231015;
    public static int moon_new = 2131231016;
    public static int moon_third_q = 2131231017;
    public static int nav_header_background = 2131231057;
    public static int notification_badge_background = 2131231060;
    public static int numerology_avatar = 2131231073;
    public static int numerology_label_textview_border = 2131231074;
    public static int opaque_button = 2131231077;
    public static int opaque_grey_background = 2131231078;
    public static int lanlavan_me_button = 2131231079;
    public static int psychic_gradient_background = 2131231081;
    /**
     * readers_icon_black and readers_icon_white are two images, and the caller picks one by field.
     */
    public static int readers_icon_black = 2131231082;
    public static int readers_icon_white = 2131231083;
    /**
     * The rounded_ entries are distinct backgrounds; close names such as rounded_purchase_button
     * and rounded_ios_purchase_button are separate ids.
     */
    public static int rounded_action_button_blue = 2131231084;
    public static int rounded_action_button_dark = 2131231085;
    public static int rounded_action_button_light = 2131231086;
    public static int rounded_edittext = 2131231087;
    public static int rounded_example_button = 2131231088;
    public static int rounded_free_button = 2131231089;
    public static int rounded_free_sample_button = 2131231090;
    public static int rounded_ios_purchase_button = 2131231091;
    public static int rounded_purchase_button = 2131231092;
    public static int section_border = 2131231093;
    public static int spread_editor_icon_24 = 2131231094;
    public static int starfield = 2131231095;
    public static int tablelist = 2131231096;
    /**
     * tarot_card_back_placeholder and tarot_placeholder are separate ids, each loaded on its own.
     */
    public static int tarot_card_back_placeholder = 2131231097;
    public static int tarot_placeholder = 2131231098;
    public static int tn_pro_icon = 2131231100;
    public static int tool_bar_background = 2131231101;
    public static int twitter = 2131231104;
    public static int weekahead_placeholder_card = 2131231124;
    public static int whats_new_bg = 2131231125;
    public static int white_magic_ad = 2131231126;
    public static int white_magic_app = 2131231127;
    public static int yearahead_placeholder_card = 2131231128;
}
