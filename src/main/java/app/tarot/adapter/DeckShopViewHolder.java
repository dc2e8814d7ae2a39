/*
 * Holder for the data-less shop row; it looks up its own binding for item_deck_shop, and its only
 * per-bind work is the root tag.
 */
package app.tarot.adapter;

import android.view.View;

import java.util.List;

import app.deck.binding.SimpleBindingBase;
import app.resources2.LayoutIds;
import bindingsupport.BinderRegistry;
import viewholders.ItemViewHolder;
import listitems.ListItem;

public final class DeckShopViewHolder extends ItemViewHolder {
    public final SimpleBindingBase binding;

    public DeckShopViewHolder(View view) {
        super(view);
        binding = (SimpleBindingBase) BinderRegistry.mapper.getDataBinder(view, LayoutIds.item_deck_shop);
    }

    @Override
    public void bindView(ListItem item, List payloads) {
        DeckShopItem deckShopItem = (DeckShopItem) item;

        // The shop row tags its root with -1, where the deck product rows tag theirs with a deck
        // id.
        binding.root.setTag(-1);
    }

    @Override
    public void unbindView(ListItem item) {
        DeckShopItem deckShopItem = (DeckShopItem) item;

        binding.root.setTag(null);
    }
}
