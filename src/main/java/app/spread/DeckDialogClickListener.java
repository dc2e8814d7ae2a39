/*
 * Responds to a deck dialog button click in one of two modes picked by kind. Kind 0 deletes the
 * whole deck from the deck library and pops back to the navigation graph's start destination. Any
 * other kind deletes only the card pile stored for the current deck. Both modes reach the deck
 * through the view's deckManager and its safeContext.
 */
package app.spread;

import android.content.Context;
import android.content.DialogInterface;

import androidx.navigation.fragment.FragmentKt;

import me.lanlavan.tarotnumerology.tarot.CardPile;
import me.lanlavan.tarotnumerology.tarot.DeckLibrary;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.ui.tarot.DeckView;

public final class DeckDialogClickListener implements DialogInterface.OnClickListener {
    public final DeckView view;
    /**
     * 0 selects deck deletion; every other value selects card pile deletion.
     */
    public final int kind;

    public DeckDialogClickListener(DeckView deckView, int kind) {
        this.kind = kind;
        this.view = deckView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0: {
                DeckView deckView = this.view;
                DeckLibrary.Companion companion = DeckLibrary.Companion;
                Context context = deckView.safeContext;
                DeckLibrary deckLibrary = companion.getInstance(context);
                DeckManager deckManager = deckView.deckManager;
                deckLibrary.deleteDeck(deckManager.getDeck().getId());
                // Popping to the start destination with inclusive false keeps that destination on
                // top and removes the screens above it, including this deck's view.
                int startDestinationId = FragmentKt.findNavController(deckView).getGraph().getStartDestination();
                FragmentKt.findNavController(deckView).popBackStack(startDestinationId, false);
                break;
            }
            // The third argument to CardPile.getInstance is false here; the pile is then removed
            // by the current deck's id.
            default: {
                DeckView deckView = this.view;
                CardPile.Companion companion2 = CardPile.Companion;
                Context context2 = deckView.safeContext;
                DeckManager deckManager2 = deckView.deckManager;
                CardPile cardPile = companion2.getInstance(context2, deckManager2.getDeck(), false);
                DeckManager deckManager3 = deckView.deckManager;
                cardPile.deleteCardPileForDeck(deckManager3.getDeck().getId());
                break;
            }
        }
    }
}
