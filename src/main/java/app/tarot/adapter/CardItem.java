/*
 * Describes a tarot card row: it shares the item_card layout with the other card rows, reports its
 * own type id and creates a CardHolder over a binding of the inflated view.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deck.binding.CardItemBindingBase;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.tarot.Card;

import me.lanlavan.tarotnumerology.R;

public final class CardItem extends ListItem {
    public final Card card;
    /**
     * Passed through to CardHolder, which uses it to pick the DeckManager instance.
     */
    public final int index;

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
        return new CardHolder(bind);
    }

    public CardItem(int i, Card card) {
        super();
        this.index = i;
        this.card = card;
    }
}
