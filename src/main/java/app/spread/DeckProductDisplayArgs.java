/*
 * Typed navigation argument for the deck product display, restored from the bundle that
 * ActionDeckProductsListToDeckProductDisplay writes.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class DeckProductDisplayArgs implements NavArgs {
    public final int deckID;

    public DeckProductDisplayArgs(int i) {
        this.deckID = i;
    }

    /**
     * No default is supplied for "deckID", so a missing key throws IllegalArgumentException rather
     * than yielding zero. The class loader is set before reading.
     */
    public static final DeckProductDisplayArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(DeckProductDisplayArgs.class.getClassLoader());
        if (bundle.containsKey("deckID")) {
            return new DeckProductDisplayArgs(bundle.getInt("deckID"));
        }
        throw new IllegalArgumentException("Required argument \"deckID\" is missing and does not have an android:defaultValue");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DeckProductDisplayArgs) && this.deckID == ((DeckProductDisplayArgs) obj).deckID;
    }

    public int hashCode() {
        return Integer.hashCode(this.deckID);
    }

    public String toString() {
        return "DeckProductDisplayArgs(deckID=" + this.deckID + ')';
    }
}
