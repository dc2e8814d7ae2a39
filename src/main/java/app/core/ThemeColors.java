/*
 * Holds three fixed opaque colors, parsed from #RRGGBB strings once when the class first loads.
 */
package app.core;

import android.graphics.Color;

public abstract class ThemeColors {
    public static final int colorPink = Color.parseColor("#CC2B5E");
    public static final int colorPurple = Color.parseColor("#753A88");
    public static final int colorBlue = Color.parseColor("#24B8F9");
}
