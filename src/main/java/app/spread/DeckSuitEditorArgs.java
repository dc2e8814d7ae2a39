/*
 * Typed navigation arguments for the suit editor, holding the deck id and suit id that
 * ActionDeckEditorToDeckSuitEditor writes into its bundle.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavArgs;

public final class DeckSuitEditorArgs implements NavArgs {
    public final int deckID;
    public final int suitID;

    public DeckSuitEditorArgs(int deckID, int suitID) {
        this.deckID = deckID;
        this.suitID = suitID;
    }

    /**
     * Checks "deckID" before "suitID", so a bundle missing both reports deckID. Each missing key
     * throws IllegalArgumentException because neither has a default.
     */
    public static final DeckSuitEditorArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(DeckSuitEditorArgs.class.getClassLoader());
        if (!bundle.containsKey("deckID")) {
            throw new IllegalArgumentException("Required argument \"deckID\" is missing and does not have an android:defaultValue");
        }
        int deckID = bundle.getInt("deckID");
        if (!bundle.containsKey("suitID")) {
            throw new IllegalArgumentException("Required argument \"suitID\" is missing and does not have an android:defaultValue");
        }
        return new DeckSuitEditorArgs(deckID, bundle.getInt("suitID"));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeckSuitEditorArgs)) {
            return false;
        }
        DeckSuitEditorArgs deckSuitEditorArgs = (DeckSuitEditorArgs) obj;
        return this.deckID == deckSuitEditorArgs.deckID && this.suitID == deckSuitEditorArgs.suitID;
    }

    public int hashCode() {
        // Hash is deckID*31+suitID, the same formula as the editor-to-suit-editor action, so
        // deckID 1 with suitID 3 gives 34.
        return (Integer.hashCode(this.deckID) * 31) + Integer.hashCode(this.suitID);
    }

    public String toString() {
        return "DeckSuitEditorArgs(deckID=" + this.deckID + ", suitID=" + this.suitID + ')';
    }
}
