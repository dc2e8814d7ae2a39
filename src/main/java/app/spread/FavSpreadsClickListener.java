/*
 * Handles two taps on the FavSpreads screen, chosen by mode. Mode 0 opens the deck view for the
 * deck held by deckManager. Any other mode opens either the deck products list or the deck
 * selector. Both go through NavControllerKt2.safeNavigate with the fragment's navController, which
 * must already be set.
 */
package app.spread;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import resources2.IdResources;
import kotlin.jvm.internal.Intrinsics;
import me.lanlavan.tarotnumerology.tarot.DeckLibrary;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.ui.tarot.FavSpreads;
import app.navigation.NavControllerKt2;

public final class FavSpreadsClickListener implements View.OnClickListener {
    public final int mode;

    public final FavSpreads spreads;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                FavSpreads favSpreads = this.spreads;
                Intrinsics.checkNotNullParameter(favSpreads, "this$0");
                // The action ID is read before the checks below, but it is used only once both
                // deckManager and navController are present.
                int action_favSpreads_to_nav_graph_deck_view = IdResources.action_favSpreads_to_nav_graph_deck_view;

                // The key "deckID" matches the one DeckViewArgs.fromBundle requires, which throws
                // IllegalArgumentException when the key is absent.
                Bundle bundle = new Bundle();
                DeckManager deckManager = favSpreads.deckManager;
                // deckManager is checked before navController, so an unset deckManager is the one
                // reported.
                if (deckManager != null) {
                    bundle.putInt("deckID", deckManager.getDeck().getId());

                    if (favSpreads.navController != null) {
                        NavControllerKt2.safeNavigate(favSpreads.navController, action_favSpreads_to_nav_graph_deck_view, bundle);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                    throw null;
                }
                return;
            }
            default: {
                FavSpreads favSpreads2 = this.spreads;
                Intrinsics.checkNotNullParameter(favSpreads2, "this$0");
                // The installed count is read on every click, not cached. Example: one installed
                // deck leads to the products list, while two or more lead to the deck selector.
                DeckLibrary.Companion companion = DeckLibrary.Companion;
                Context safeContext = favSpreads2.safeContext;
                if (safeContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                    throw null;
                }
                // With fewer than two installed decks there is nothing to choose, so show the products list
                int action = companion.getInstance(safeContext).getInstalledList().size() < 2
                        ? IdResources.action_favSpreads_to_nav_graph_deck_products_list
                        : IdResources.action_favSpreads_to_deckSelector;
                NavController navController = favSpreads2.navController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
                    throw null;
                }
                // Neither destination receives arguments.
                NavControllerKt2.safeNavigate(navController, action, (Bundle) null);
                return;
            }
        }
    }

    /**
     * The mode picks the branch; favSpreads supplies deckManager, navController and safeContext.
     */
    public FavSpreadsClickListener(FavSpreads favSpreads, int i) {
        this.mode = i;
        this.spreads = favSpreads;
    }
}
