/*
 * Holds one int per navigation graph as a public static, non-final field, read by name, in an
 * abstract class with no logic. The thirty-two values run without gaps from 2131755008 to
 * 2131755039 in the alphabetical order of the names, and all lie above every id in MenuIds and
 * LayoutIds.
 */
package app.resources2;

public abstract class NavGraphIds {

    /**
     * mobile_navigation sorts first and takes the base 2131755008, and each later name adds one.
     * nav_graph_numerology, at position 16 counted from zero, holds 2131755024, and
     * nav_graph_user_sign_up, at position 31, holds 2131755039.
     */
    public static int mobile_navigation = 2131755008;
    public static int nav_graph_ai_reading = 2131755009;
    public static int nav_graph_ai_subscribe = 2131755010;
    public static int nav_graph_browse_spreads = 2131755011;
    public static int nav_graph_card_guide = 2131755012;
    public static int nav_graph_card_stats = 2131755013;
    public static int nav_graph_deck_collection_manager = 2131755014;
    public static int nav_graph_deck_editor = 2131755015;
    public static int nav_graph_deck_products_list = 2131755016;
    public static int nav_graph_deck_store = 2131755017;
    public static int nav_graph_deck_view = 2131755018;
    public static int nav_graph_fav_spreads = 2131755019;
    public static int nav_graph_forecasting = 2131755020;
    public static int nav_graph_forecasting_timing_guide = 2131755021;
    public static int nav_graph_forecasting_timing_spread = 2131755022;
    public static int nav_graph_gridpicker_created_spread = 2131755023;
    public static int nav_graph_numerology = 2131755024;
    public static int nav_graph_reference_library = 2131755025;
    public static int nav_graph_retro_readings = 2131755026;
    public static int nav_graph_saved_spreads = 2131755027;
    /**
     * The six settings graphs sit next to each other, from 2131755028 to 2131755033, because their
     * names share the nav_graph_settings_ prefix and sort together.
     */
    public static int nav_graph_settings_app_info = 2131755028;
    public static int nav_graph_settings_forecast = 2131755029;
    public static int nav_graph_settings_help_support = 2131755030;
    public static int nav_graph_settings_numerology = 2131755031;
    public static int nav_graph_settings_tarot = 2131755032;
    public static int nav_graph_settings_user_account = 2131755033;
    public static int nav_graph_spread_editor = 2131755034;
    public static int nav_graph_spread_question = 2131755035;
    public static int nav_graph_spread_timescale = 2131755036;
    public static int nav_graph_spread_view = 2131755037;
    public static int nav_graph_text_editor = 2131755038;
    public static int nav_graph_user_sign_up = 2131755039;
}
