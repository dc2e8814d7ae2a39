/*
 * Holds integer Android resource ids for the app's colors, one static field per color name, for
 * code that looks up a color by id rather than by name.
 */
package app.resources2;

public abstract class ColorResources {
    /**
     * Fields are static but not final, so any code can reassign one and every later reader sees
     * the new id. The values rise in declaration order but skip numbers, so an id cannot be worked
     * out from its neighbour.
     */
    public static int app_menu_background = 2131099677;
    public static int black = 2131099682;
    public static int black_overlay = 2131099683;
    /**
     * Colors come in _start and _end pairs such as this one; each half has its own id, and code
     * that needs both must read both fields.
     */
    public static int blue_action_color_end = 2131099684;
    public static int blue_action_color_start = 2131099685;
    public static int clear = 2131099704;
    public static int dark_action_color_end = 2131099716;
    public static int dark_action_color_start = 2131099717;
    public static int dark_grey_background = 2131099718;
    public static int default_background_off_white = 2131099719;
    public static int disclosure_blue = 2131099764;
    public static int editable_blue = 2131099765;
    public static int faq_background = 2131099768;
    public static int faq_foreground = 2131099769;
    public static int forecast_background = 2131099770;
    public static int forecast_button_gold = 2131099771;
    public static int forecast_gold = 2131099772;
    public static int free_color_end = 2131099775;
    public static int free_color_start = 2131099776;
    public static int gold_star = 2131099777;
    public static int gold_star_border = 2131099778;
    public static int header_grey = 2131099779;
    public static int ios_mint = 2131099782;
    public static int ios_system_blue = 2131099783;
    public static int light_action_color_end = 2131099784;
    public static int light_blue_600 = 2131099785;
    public static int light_blue_900 = 2131099786;
    public static int light_blue_A200 = 2131099787;
    public static int light_blue_A400 = 2131099788;
    public static int light_grey_background = 2131099789;
    public static int nav_blue = 2131100451;
    /**
     * Names that differ only slightly, like numerology_blue and numerology_button_blue, or
     * settings_green and settings_button_green, are separate ids, so pick the exact field.
     */
    public static int numerology_blue = 2131100455;
    public static int numerology_button_blue = 2131100456;
    public static int opaque_70pc_ios_grey = 2131100457;
    public static int opaque_85pc_ios_grey = 2131100458;
    public static int opaque_93pc_ios_grey = 2131100459;
    public static int psychic_purple_dark = 2131100469;
    public static int psychic_purple_light = 2131100470;
    public static int purchase_color_end = 2131100471;
    public static int purchase_color_start = 2131100472;
    public static int purple_200 = 2131100473;
    public static int purple_500 = 2131100474;
    public static int purple_700 = 2131100475;
    public static int separator_grey = 2131100482;
    public static int settings_button_green = 2131100483;
    public static int settings_green = 2131100484;
    public static int starfield_background = 2131100485;
    public static int tarot_button_lilac = 2131100492;
    public static int tarot_lilac = 2131100493;
    public static int teal_200 = 2131100494;
    public static int teal_700 = 2131100495;
    /**
     * The ucrop_ entries are plain ids like the rest, kept together under their shared prefix.
     */
    public static int ucrop_color_statusbar = 2131100512;
    public static int ucrop_color_toolbar = 2131100513;
    public static int ucrop_color_widget_active = 2131100517;
    public static int white = 2131100523;
}
