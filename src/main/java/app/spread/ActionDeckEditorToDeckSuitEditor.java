/*
 * Navigation directions from the deck editor to the suit editor, carrying a deck id and a suit id.
 * The NavController reads getActionId for the route and getArguments for the bundle that
 * DeckSuitEditorArgs.fromBundle parses on arrival.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import resources2.IdResources;

public final class ActionDeckEditorToDeckSuitEditor implements NavDirections {
    public final int actionId = IdResources.action_deckEditor_to_deckSuitEditor;
    public final int deckID;
    public final int suitID;

    public ActionDeckEditorToDeckSuitEditor(int deckID, int suitID) {
        this.deckID = deckID;
        this.suitID = suitID;
    }

    public int getActionId() {
        return this.actionId;
    }

    /**
     * Builds a new Bundle on each call under the keys "deckID" and "suitID", the names
     * DeckSuitEditorArgs.fromBundle requires, so renaming either breaks that lookup.
     */
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("deckID", this.deckID);
        bundle.putInt("suitID", this.suitID);
        return bundle;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionDeckEditorToDeckSuitEditor)) {
            return false;
        }
        ActionDeckEditorToDeckSuitEditor actionDeckEditorToDeckSuitEditor = (ActionDeckEditorToDeckSuitEditor) other;
        return this.deckID == actionDeckEditorToDeckSuitEditor.deckID && this.suitID == actionDeckEditorToDeckSuitEditor.suitID;
    }

    public int hashCode() {
        // Combines the ids as deckID*31+suitID, so deckID 2 with suitID 5 gives 67. Equality
        // ignores actionId, which is the same constant for every instance.
        return (Integer.hashCode(this.deckID) * 31) + Integer.hashCode(this.suitID);
    }

    public String toString() {
        return "ActionDeckEditorToDeckSuitEditor(deckID=" + this.deckID + ", suitID=" + this.suitID + ")";
    }
}
