/*
 * FastAdapter click hook for the deck selector list, working in two modes chosen by kind. Mode 0
 * binds to installed-deck rows: a click reads the deck id from the view's tag, stores it as the
 * deck in use, notifies the selector's listener and pops back to the start destination. Any other
 * mode binds to shop rows and, when the tag is -1, navigates to the deck products list.
 */
package app.spread;

import android.content.SharedPreferences;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.RecyclerView;

import me.lanlavan.tarotnumerology.tarot.OnDeckSelectedListener;
import me.lanlavan.tarotnumerology.ui.tarot.DeckSelector;

import resources2.IdResources;
import app.tarot.adapter.DeckShopViewHolder;
import app.tarot.adapter.InstalledDeckViewHolder;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;
import preferences.AppPreferences;
import listitems.ListItem;

public final class DeckSelectorClickListener extends ClickEventHook<ListItem> {
    public final int kind;
    public final DeckSelector selector;

    public DeckSelectorClickListener(DeckSelector deckSelector, int i) {
        super();
        kind = i;
        selector = deckSelector;
    }

    @Override
    public final View onBind(RecyclerView.ViewHolder viewHolder) {
        switch (kind) {
            case 0:
                return viewHolder instanceof InstalledDeckViewHolder ? viewHolder.itemView : null;
            default:
                return viewHolder instanceof DeckShopViewHolder ? viewHolder.itemView : null;
        }
    }

    @Override
    public final void onClick(View view, int position, FastAdapter spreadListAdapter, ListItem listItem) {
        switch (kind) {
            case 0: {
                Object tag = view.getTag();
                Integer num = tag instanceof Integer ? (Integer) tag : null;
                // A missing or non-Integer tag counts as 0, which fails the positive check below,
                // so such a click does nothing.
                int intValue = num != null ? num.intValue() : 0;
                if (intValue > 0) {
                    SharedPreferences preferences = AppPreferences.sharedPreferences;
                    SharedPreferences.Editor editor = preferences.edit();
                    // apply updates the in-memory preference at once and writes to disk in the
                    // background, so later reads of "DeckInUse" already see the new id.
                    editor.putInt("DeckInUse", intValue);
                    editor.apply();
                    DeckSelector deckSelector = selector;
                    OnDeckSelectedListener listener = deckSelector.listener;
                    if (listener != null) {
                        listener.onDeckSelected(intValue);
                    }
                    NavController navController = FragmentKt.findNavController(deckSelector);
                    // Pops to the graph's start destination without removing it, taking the
                    // selector and any screens above it off the back stack.
                    FragmentKt.findNavController(deckSelector).popBackStack(navController.getGraph().getStartDestination(), false);
                }
                return;
            }
            default: {
                Object tag = view.getTag();
                Integer num = tag instanceof Integer ? (Integer) tag : null;
                // Only a tag of -1 marks the shop entry that opens the products list; a missing
                // tag reads as 0 and is ignored.
                if ((num != null ? num.intValue() : 0) == -1) {
                    int action_deckSelector_to_nav_graph_deck_products_list = IdResources.action_deckSelector_to_nav_graph_deck_products_list;
                    FragmentKt.findNavController(selector).navigate(action_deckSelector_to_nav_graph_deck_products_list);
                }
                return;
            }
        }
    }

}
