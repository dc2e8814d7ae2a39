/*
 * Opens the card guide for a tapped card. The clicked position selects a Card from the shared
 * list, and that card's id travels with the current deck's id in a Bundle to the navigation
 * helper.
 */
package app.spread;

import android.os.Bundle;

import androidx.navigation.NavController;

import java.util.ArrayList;
import java.util.List;

import app.navigation.NavControllerKt2;
import resources2.IdResources;
import me.lanlavan.tarotnumerology.tarot.Card;
import me.lanlavan.tarotnumerology.tarot.CardAdapter;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.ui.tarot.BrowseSuit;

public final class BrowseSuitItemClickListener implements CardAdapter.ItemClickListener {

    public final List cards;
    public final BrowseSuit browseSuit;

    public BrowseSuitItemClickListener(final ArrayList cards, final BrowseSuit browseSuit) {
        this.cards = cards;
        this.browseSuit = browseSuit;
    }

    @Override
    public void onItemClicked(final int position) {
        // position must be a valid index into cards, or get throws; each element is cast to Card
        // without a check.
        final Card card = (Card)cards.get(position);
        final Bundle args = new Bundle();
        final DeckManager deckManager = browseSuit.deckManager;
        // These keys match what CardGuideArgs.fromBundle requires; dayGuide is left out, which
        // that reader treats as false.
        args.putInt("deckID", deckManager.getDeck().getId());
        args.putInt("cardID", card.getId());
        final NavController navController = browseSuit.safeNavController;
        NavControllerKt2.safeNavigate(navController, IdResources.action_browseSuit_to_nav_graph_card_guide, args);
    }
}
