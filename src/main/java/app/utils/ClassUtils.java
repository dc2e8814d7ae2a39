package app.utils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.WhatsNewItem;

/**
 * Reads support/whats_new.json, shaped {"<version>": [{"icon", "title", "text", "priority"}, ...]}.
 */
public final class ClassUtils {
    private ClassUtils() {
    }

    /**
     * Adds one item per object of a version's array to items.
     */
    public static void parseEntries(JSONArray entries, List<WhatsNewItem> items, String version) throws JSONException {
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            items.add(new WhatsNewItem(entry.getString("icon"), entry.getString("title"),
                    entry.getString("text"), entry.getInt("priority")));
        }
    }

    /**
     * Compares dotted version names part by part as numbers, so "1.10" is newer than "1.9". A
     * missing part counts as 0 ("1.2" equals "1.2.0"). Returns a negative number, 0 or a positive
     * number as a is older than, the same as or newer than b.
     */
    public static int compareVersions(String a, String b) {
        String[] first = a.split("\\.");
        String[] second = b.split("\\.");
        for (int i = 0; i < Math.max(first.length, second.length); i++) {
            int x = i < first.length ? Integer.parseInt(first[i]) : 0;
            int y = i < second.length ? Integer.parseInt(second[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }
}
