/*
 * Reacts to a tap on an installed deck in the card selector and replaces the selector's list with
 * that deck's suits. The tapped row's tag gives the deck id. A positive id loads a DeckManager
 * into the selector, which CardClickHandler reads later. A new adapter is then built, installed on
 * the selector's recycler view and filled with one suit banner per suit. A final event hook on the
 * new adapter handles taps on those banners.
 */
package app.spread;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import bralaria.ItemClickListener;
import app.deck.binding.SpreadListBinding;
import app.tarot.adapter.InstalledDeckItem;
import app.tarot.adapter.InstalledDeckViewHolder;
import app.tarot.adapter.SuitBannerItem;
import kotlin.jvm.internal.Intrinsics;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.tarot.DeckSuit;
import me.lanlavan.tarotnumerology.ui.tarot.DeckCardSelector;

public final class DeckSelectionHandler extends ClickEventHook<ListItem> {
    public final DeckCardSelector selector;

    public DeckSelectionHandler(DeckCardSelector deckCardSelector) {
        this.selector = deckCardSelector;
    }

    @Override
    public final View onBind(RecyclerView.ViewHolder viewHolder) {
        // Only installed deck rows get this hook; other holders return null.
        return viewHolder instanceof InstalledDeckViewHolder ? viewHolder.itemView : null;
    }

    @Override
    public final void onClick(View view, int position, FastAdapter spreadListAdapter, ListItem item) {
        InstalledDeckItem installedDeckItem = (InstalledDeckItem) item;
        Intrinsics.checkNotNullParameter(view, "v");
        Object tag = view.getTag();
        Integer tagValue;
        if (tag instanceof Integer) {
            tagValue = (Integer) tag;
        } else {
            tagValue = null;
        }
        int deckId;
        if (tagValue != null) {
            deckId = tagValue;
        } else {
            deckId = 0;
        }
        // A zero or negative id, or a missing or non-Integer tag (read as 0), leaves the list
        // untouched.
        if (deckId > 0) {
            DeckManager.Companion companion = DeckManager.Companion;
            DeckCardSelector deckCardSelector = this.selector;
            Context context = deckCardSelector.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            // Stored on the selector so later handlers, such as the card click handler, find the
            // chosen deck. It must be set before the deckManager reads below, which throw if it is
            // unset.
            deckCardSelector.deckManager = companion.getInstance(context, deckId);
            // A new adapter pair replaces the old deck list rather than clearing it. The previous
            // items and their hooks stay with the old adapter, which is no longer attached.
            ItemAdapter spreadListModel = new ItemAdapter();
            FastAdapter listAdapter = FastAdapter.Companion.with(spreadListModel);
            SpreadListBinding binding = deckCardSelector.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            deckCardSelector.getContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(deckCardSelector.getContext());
            // A fresh LinearLayoutManager and the new adapter replace those of the previous list.
            // A binding that was never assigned throws UninitializedPropertyAccessException.
            binding.recyclerView.setLayoutManager(layoutManager);
            SpreadListBinding binding2 = deckCardSelector.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.recyclerView.setAdapter(listAdapter);
            DeckManager deckManagerInstance = deckCardSelector.deckManager;
            if (deckManagerInstance == null) {
                Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                throw null;
            }
            // A null suit list leaves the new list empty. Otherwise one banner per suit is added
            // in the deck's order, each carrying the deck id; for example, a deck with four suits
            // yields four banner rows.
            List<DeckSuit> suits = deckManagerInstance.getDeck().getSuits();
            if (suits != null) {
                for (DeckSuit item2 : suits) {
                    DeckManager deckManager = deckCardSelector.deckManager;
                    if (deckManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                        throw null;
                    }
                    SuitBannerItem[] banners = new SuitBannerItem[1];
                    int id = deckManager.getDeck().getId();
                    banners[0] = new SuitBannerItem(id, item2);
                    spreadListModel.add(banners);
                }
            }
            // The hook is registered on the new adapter only, so it applies to these banner rows
            // and not to the replaced deck list.
            listAdapter.addEventHook(new ItemClickListener(deckCardSelector, 4));
        }
    }
}
