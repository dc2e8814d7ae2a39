/*
 * Row type for the deck shop entry; it carries no data, and its holder is built from the raw view
 * rather than from a binding passed in.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import resources2.IdResources;
import listitems.ListItem;

public final class DeckShopItem extends ListItem {
    @Override
    public int getType() {
        return IdResources.item_deck_shop;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.item_deck_shop;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new DeckShopViewHolder(view);
    }
}
