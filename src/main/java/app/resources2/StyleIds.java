package app.resources2;

import me.lanlavan.tarotnumerology.R;

/** Style resource ids, read at use time like the other holders. */
public abstract class StyleIds {
    public static int MaterialCalendarTheme = R.style.MaterialCalendarTheme;
}
