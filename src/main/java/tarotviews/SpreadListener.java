package tarotviews;

import app.spread.SpreadSelectionListener;

/** The name the spread browser and its category pages give the SpreadSelectionListener. */
public interface SpreadListener extends SpreadSelectionListener {
}
