package app.resources2;

import me.lanlavan.tarotnumerology.R;

/** Preference screen resource ids, read at use time like the other holders. */
public abstract class XmlIds {
    public static int numerology_preferences = R.xml.numerology_preferences;
}
