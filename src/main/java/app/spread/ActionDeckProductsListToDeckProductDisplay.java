/*
 * Navigation directions from the deck products list to one deck product display, holding only the
 * deck id that DeckProductDisplayArgs.fromBundle reads on the receiving side.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import resources2.IdResources;

public final class ActionDeckProductsListToDeckProductDisplay implements NavDirections {
    public final int actionId;
    public final int deckID;

    public ActionDeckProductsListToDeckProductDisplay(int deckID) {
        this.deckID = deckID;
        this.actionId = IdResources.action_deckProductsList_to_deckProductDisplay;
    }

    @Override // androidx.navigation.NavDirections
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("deckID", this.deckID);
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ActionDeckProductsListToDeckProductDisplay) && this.deckID == ((ActionDeckProductsListToDeckProductDisplay) obj).deckID;
    }

    public int hashCode() {
        return Integer.hashCode(this.deckID);
    }

    public String toString() {
        return "ActionDeckProductsListToDeckProductDisplay(deckID=" + this.deckID + ')';
    }
}
