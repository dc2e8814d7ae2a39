/*
 * Wraps an installed deck as a list row together with a selected flag, and builds an
 * InstalledDeckViewHolder from the registry's binder for item_deck.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deck.binding.DeckItemBindingBase;
import app.resources2.LayoutIds;
import resources2.IdResources;
import bindingsupport.BinderRegistry;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.InstalledDeck;

public final class InstalledDeckItem extends ListItem {
    /**
     * Source of the row's title, cover file, directory and id.
     */
    public final InstalledDeck deck;
    /**
     * Chooses the trailing icon: true shows a chevron, false shows a check only on the deck stored
     * as in use and hides the icon otherwise.
     */
    public final boolean selected;

    public InstalledDeckItem(InstalledDeck deck, boolean selected) {
        this.deck = deck;
        this.selected = selected;
    }

    @Override
    public int getType() {
        return IdResources.fastadapter_deck_item_id;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.item_deck;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        DeckItemBindingBase deckBinding = (DeckItemBindingBase) BinderRegistry.mapper.getDataBinder(view, LayoutIds.item_deck);
        return new InstalledDeckViewHolder(deckBinding);
    }
}
