package app.resources2;

import me.lanlavan.tarotnumerology.R;

/**
 * The styles the date pickers open with: the Material calendar (birth dates) and the platform date
 * picker dialog (forecast dates).
 */
public final class StyleIds {
    public static final int MaterialCalendarTheme = R.style.MaterialCalendarTheme;
    public static final int CustomDatePickerDialog = R.style.CustomDatePickerDialog;
}
