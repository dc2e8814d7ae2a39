package app.spread;

/**
 * The screen that opens a spread picked in one of its category pages (BrowseSpreads); the page's
 * click hook navigates from it.
 */
public interface SpreadSelectionListener {
}
