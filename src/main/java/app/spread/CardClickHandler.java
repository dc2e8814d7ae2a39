/*
 * Handles a tap on a card row in the deck card selector list and reports the chosen card back to
 * the selector. FastAdapter calls onBind to decide which rows get the hook and onClick for each
 * tap. onClick reads the card index from the row view's tag and passes it, with the deck id and
 * the fixed suit id, to the selector, which must already hold a deck manager.
 */
package app.spread;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import app.tarot.adapter.CardHolder;
import app.tarot.adapter.CardItem;
import kotlin.jvm.internal.Intrinsics;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.ui.tarot.DeckCardSelector;

public final class CardClickHandler extends ClickEventHook<ListItem> {
    public final DeckCardSelector selector;
    /**
     * Suit the list shows; it is passed unchanged with every selection.
     */
    public final int suitId;

    public CardClickHandler(DeckCardSelector deckCardSelector, int suitId) {
        this.selector = deckCardSelector;
        this.suitId = suitId;
    }

    @Override
    public final View onBind(RecyclerView.ViewHolder viewHolder) {
        // Returning null leaves rows of other holder types without this click hook.
        return viewHolder instanceof CardHolder ? viewHolder.itemView : null;
    }

    @Override
    public final void onClick(View view, int position, FastAdapter spreadListAdapter, ListItem item) {
        CardItem cardItem = (CardItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        Object tag = view.getTag();
        Integer tagValue;
        if (tag instanceof Integer) {
            tagValue = (Integer) tag;
        } else {
            tagValue = null;
        }
        // A missing or non-Integer tag yields index 0, so such a tap selects index 0 instead of
        // failing.
        int cardIndex = tagValue != null ? tagValue.intValue() : 0;
        DeckCardSelector deckCardSelector = this.selector;
        DeckManager deckManager = deckCardSelector.deckManager;
        // The deck manager is assigned when a deck is picked; a card tap before that throws
        // UninitializedPropertyAccessException.
        if (deckManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deckManager");
            throw null;
        }
        deckCardSelector.returnSelection(deckManager.getDeck().getId(), this.suitId, Integer.valueOf(cardIndex));
    }
}
