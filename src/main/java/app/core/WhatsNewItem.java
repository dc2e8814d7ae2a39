package app.core;

/**
 * One entry of support/whats_new.json, as ClassUtils.parseEntries reads it. The What's New
 * dialog shows the entries with the highest sortKey first (SortComparator kind 1).
 */
public final class WhatsNewItem {
    /** Name of a drawable resource, looked up with getIdentifier. */
    public final String iconName;
    public final String title;
    /** Markdown text shown under the title. */
    public final String text;
    public final int sortKey;

    public WhatsNewItem(String iconName, String title, String text, int sortKey) {
        this.iconName = iconName;
        this.title = title;
        this.text = text;
        this.sortKey = sortKey;
    }
}
