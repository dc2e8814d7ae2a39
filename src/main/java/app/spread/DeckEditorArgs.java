package app.spread;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class DeckEditorArgs implements NavArgs {
    public final int deckID;

    public DeckEditorArgs(int deckID) {
        this.deckID = deckID;
    }

    public static final DeckEditorArgs fromBundle(Bundle bundle) {
        // Set the class loader before any read so the bundle can unmarshal app classes.
        bundle.setClassLoader(DeckEditorArgs.class.getClassLoader());
        // getInt returns 0 for a missing key, so a missing key is rejected here rather than read
        // as 0.
        if (bundle.containsKey("deckID")) {
            return new DeckEditorArgs(bundle.getInt("deckID"));
        }
        throw new IllegalArgumentException("Required argument \"deckID\" is missing and does not have an android:defaultValue");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof DeckEditorArgs) && this.deckID == ((DeckEditorArgs) other).deckID;
    }

    public int hashCode() {
        return Integer.hashCode(deckID);
    }

    public String toString() {
        return "DeckEditorArgs(deckID=" + deckID + ")";
    }
}
