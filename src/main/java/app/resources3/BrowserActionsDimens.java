/*
 * Holds two mutable static int resource identifiers for browser-actions menu dimensions.
 */
package app.resources3;

public abstract class BrowserActionsDimens {
    public static int browser_actions_context_menu_max_width = 2131165268;
    public static int browser_actions_context_menu_min_padding = 2131165269;
}
