/*
 * Typed navigation argument for the table cloth editor, carrying one deck id read from the
 * destination's bundle.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class DeckTableClothEditorArgs implements NavArgs {
    public final int deckID;

    public DeckTableClothEditorArgs(int deckID) {
        this.deckID = deckID;
    }

    /**
     * A missing "deckID" key throws IllegalArgumentException rather than falling back to zero. The
     * class loader is set on the bundle before reading.
     */
    public static final DeckTableClothEditorArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(DeckTableClothEditorArgs.class.getClassLoader());
        if (bundle.containsKey("deckID")) {
            return new DeckTableClothEditorArgs(bundle.getInt("deckID"));
        }
        throw new IllegalArgumentException("Required argument \"deckID\" is missing and does not have an android:defaultValue");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof DeckTableClothEditorArgs) && this.deckID == ((DeckTableClothEditorArgs) other).deckID;
    }

    public int hashCode() {
        // Equality and hash use only deckID, so two instances for the same deck are
        // interchangeable as map keys.
        return Integer.hashCode(deckID);
    }

    public String toString() {
        return "DeckTableClothEditorArgs(deckID=" + deckID + ")";
    }
}
