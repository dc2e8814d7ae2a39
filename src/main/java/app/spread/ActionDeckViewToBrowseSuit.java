/*
 * Describes one navigation from the deck view to a suit browser. The constructor fixes the action
 * to the resource ID action_deckView_to_browseSuit. getArguments packs deckID and suitID into a
 * new Bundle under those exact keys for the receiving destination.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import resources2.IdResources;

public final class ActionDeckViewToBrowseSuit implements NavDirections {
    public final int action;
    public final int deckID;
    public final int suitID;

    public ActionDeckViewToBrowseSuit(int i, int i2) {
        this.deckID = i;
        this.suitID = i2;
        int i3 = IdResources.action_deckView_to_browseSuit;
        this.action = i3;
    }

    @Override
    public int getActionId() {
        return this.action;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("deckID", this.deckID);
        bundle.putInt("suitID", this.suitID);
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionDeckViewToBrowseSuit)) {
            return false;
        }
        ActionDeckViewToBrowseSuit acb = (ActionDeckViewToBrowseSuit) obj;
        // Equality and hashCode use only deckID and suitID. The action field is the same resource
        // ID for every instance, so leaving it out changes nothing.
        if (this.deckID != acb.deckID || this.suitID != acb.suitID) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: deckID 2 and suitID 5 hash to 2*31+5 = 67.
        return (this.deckID * 31) + this.suitID;
    }

    public String toString() {
        return "ActionDeckViewToBrowseSuit(deckID=" + this.deckID + ", suitID=" + this.suitID + ')';
    }
}
