/*
 * Holds one int per menu resource as a public static, non-final field that callers read by name,
 * in an abstract class with no logic. The thirty values run without gaps from 2131623936 to
 * 2131623965 and follow the alphabetical order of the field names.
 */
package app.resources2;

public abstract class MenuIds {

    /**
     * Each value equals 2131623936 plus the field's alphabetical position counted from zero.
     * drawer_menu_tarot is at position 10, so it holds 2131623946.
     */
    public static int bottom_nav_menu = 2131623936;
    public static int drawer_menu = 2131623937;
    public static int drawer_menu_cartomancy_all = 2131623938;
    public static int drawer_menu_forecasting = 2131623939;
    public static int drawer_menu_kipper = 2131623940;
    public static int drawer_menu_lenormand = 2131623941;
    public static int drawer_menu_numerology = 2131623942;
    public static int drawer_menu_oracle = 2131623943;
    public static int drawer_menu_runes = 2131623944;
    public static int drawer_menu_settings = 2131623945;
    public static int drawer_menu_tarot = 2131623946;
    public static int menu_toolbar_ai_reading = 2131623947;
    public static int menu_toolbar_ai_subscriptions = 2131623948;
    public static int menu_toolbar_card_stats = 2131623949;
    public static int menu_toolbar_deck_creator = 2131623950;
    public static int menu_toolbar_deck_store = 2131623951;
    public static int menu_toolbar_deck_suit = 2131623952;
    public static int menu_toolbar_delete_button = 2131623953;
    public static int menu_toolbar_saved_spreads = 2131623954;
    public static int menu_toolbar_spread_creator = 2131623955;
    public static int menu_toolbar_spread_editor_modify = 2131623956;
    public static int menu_toolbar_spread_editor_new = 2131623957;
    public static int menu_toolbar_spread_view = 2131623958;
    public static int menu_toolbar_table_cloth_color = 2131623959;
    public static int menu_toolbar_table_cloth_image = 2131623960;
    public static int menu_toolbar_timing_spread = 2131623961;
    public static int menu_toolbar_upgrade_plan = 2131623962;
    /**
     * options_menu_ and submenu_ names sort after every menu_toolbar_ name, so they take the last
     * three values, 2131623963 to 2131623965.
     */
    public static int options_menu_deck_suit_editor = 2131623963;
    public static int options_menu_deck_view = 2131623964;
    public static int submenu_decks = 2131623965;
}
