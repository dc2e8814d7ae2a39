/*
 * Wraps a DonorCardBack as a list row; it shares the item_card layout and CardItemBindingBase with
 * DonorTableClothItem but reports its own type id and builds a DonorCardBackViewHolder.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deck.binding.CardItemBindingBase;
import app.resources2.LayoutIds;
import resources2.IdResources;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.DonorCardBack;

public final class DonorCardBackItem extends ListItem {
    /**
     * Supplies the deck name, card-back entry and deck directory the holder reads.
     */
    public final DonorCardBack back;

    public DonorCardBackItem(DonorCardBack back) {
        this.back = back;
    }

    @Override
    public int getType() {
        return IdResources.fastadapter_donor_back_item_id;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.item_card;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        CardItemBindingBase binding = CardItemBindingBase.bind(view);
        return new DonorCardBackViewHolder(binding);
    }
}
