/*
 * Holds integer Android resource ids for dimension values, one static non-final field per name, so
 * code can look up a size by id.
 */
package app.resources2;

public abstract class DimenResources {
    public static int activity_horizontal_margin = 2131165265;
    public static int activity_vertical_margin = 2131165266;
    public static int default_card_elevation = 2131165282;
    public static int default_corner_radius = 2131165283;
    public static int description_text_size = 2131165284;
    public static int nav_header_height = 2131166004;
    public static int nav_header_text_size = 2131166005;
    public static int nav_header_vertical_spacing = 2131166006;
    /**
     * Like every field here, this holds a resource id, not a size in pixels.
     */
    public static int padding = 2131166022;
    public static int section_header_text_size = 2131166030;
    public static int table_cell_padding = 2131166036;
    public static int text_margin = 2131166037;
}
