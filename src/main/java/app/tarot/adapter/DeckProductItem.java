/*
 * Wraps one purchasable deck as a list row: it reports its row type id and listing layout, and
 * builds a DeckProductViewHolder from the data binder that the registry maps to that layout.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deck.binding.ProductItemBindingBase;
import app.resources2.LayoutIds;
import resources2.IdResources;
import bindingsupport.BinderRegistry;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.DeckProduct;

public final class DeckProductItem extends ListItem {
    /**
     * The deck shown by this row; DeckProductViewHolder reads its title, text, price data, cover
     * and id on every bind.
     */
    public final DeckProduct product;

    public DeckProductItem(DeckProduct product) {
        this.product = product;
    }

    @Override
    public int getType() {
        return IdResources.fastadapter_deck_product_item_id;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.item_deck_product_listing;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        ProductItemBindingBase binding = (ProductItemBindingBase) BinderRegistry.mapper.getDataBinder(view, LayoutIds.item_deck_product_listing);
        return new DeckProductViewHolder(binding);
    }
}
