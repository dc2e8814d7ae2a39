/*
 * Describes a suit banner row: it reuses the item_card layout and CardItemBindingBase, carries the
 * deck index and the suit, and creates a SuitBannerHolder.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deck.binding.CardItemBindingBase;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.tarot.DeckSuit;

import me.lanlavan.tarotnumerology.R;

public final class SuitBannerItem extends ListItem {
    public final int index;
    /**
     * Read by SuitBannerHolder for the id used in the banner image lookup and for the row title.
     */
    public final DeckSuit suit;

    @Override
    public final int getLayoutRes() {
        return R.layout.item_card;
    }

    @Override
    public final int getType() {
        return R.id.fastadapter_card_item_id;
    }

    @Override
    public final RecyclerView.ViewHolder getViewHolder(View view) {
        CardItemBindingBase bind = CardItemBindingBase.bind(view);
        return new SuitBannerHolder(bind);
    }

    public SuitBannerItem(int i, DeckSuit deckSuit) {
        super();
        this.index = i;
        this.suit = deckSuit;
    }
}
