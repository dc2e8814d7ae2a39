/*
 * Wraps a DonorTableCloth as a list row using the shared item_card layout and CardItemBindingBase;
 * only the type id and the holder it builds, DonorTableClothViewHolder, differ from
 * DonorCardBackItem.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deck.binding.CardItemBindingBase;
import app.resources2.LayoutIds;
import resources2.IdResources;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.DonorTableCloth;

public final class DonorTableClothItem extends ListItem {
    /**
     * Holds the deck name, table-cloth entry and directory the holder draws from.
     */
    public final DonorTableCloth cloth;

    public DonorTableClothItem(DonorTableCloth donorCloth) {
        cloth = donorCloth;
    }

    @Override
    public int getType() {
        return IdResources.fastadapter_donor_cloth_item_id;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.item_card;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        CardItemBindingBase binding = CardItemBindingBase.bind(view);
        return new DonorTableClothViewHolder(binding);
    }
}
