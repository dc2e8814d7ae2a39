package app.resources2;

/**
 * Holds the ids of the app's own styles that the code names, like the other id holders: the
 * values are the numbers the linked resources carry (the build pins them).
 */
public abstract class StyleIds {
    public static int CustomDatePickerDialog = 2132017152;
    public static int MaterialCalendarTheme = 2132017153;
}
