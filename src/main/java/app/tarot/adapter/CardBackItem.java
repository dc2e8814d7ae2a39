/*
 * Describes a card back row for the list: it uses the shared item_card layout and its own type id,
 * and creates a CardBackHolder over a CardItemBindingBase of the view.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deck.binding.CardItemBindingBase;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.tarot.CardBack;

import me.lanlavan.tarotnumerology.R;

public final class CardBackItem extends ListItem {
    public final CardBack cardBack;
    public final int index;
    /**
     * Final and set to false by the only constructor, so CardBackHolder hides the disclosure icon
     * for every item built here.
     */
    public final boolean selected;

    @Override
    public final int getLayoutRes() {
        return R.layout.item_card;
    }

    @Override
    public final int getType() {
        return R.id.fastadapter_card_back_item_id;
    }

    @Override
    public final RecyclerView.ViewHolder getViewHolder(View view) {
        CardItemBindingBase bind = CardItemBindingBase.bind(view);
        return new CardBackHolder(bind);
    }

    public CardBackItem(int i, CardBack cardBack) {
        this.index = i;
        this.cardBack = cardBack;
        this.selected = false;
    }
}
