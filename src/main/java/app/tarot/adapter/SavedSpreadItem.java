/*
 * Wraps a saved Spread as a list row and builds a SavedSpreadViewHolder from the binder the
 * registry maps to item_saved_spread.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deck.binding.SavedSpreadBindingBase;
import app.resources2.LayoutIds;
import resources2.IdResources;
import bindingsupport.BinderRegistry;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.Spread;

public final class SavedSpreadItem extends ListItem {
    /**
     * The spread supplies the question, creation time, deck, card list and the text that controls
     * the indicator.
     */
    public final Spread spread;

    public SavedSpreadItem(Spread savedSpread) {
        spread = savedSpread;
    }

    @Override
    public int getType() {
        return IdResources.fastadapter_spread_item_id;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.item_saved_spread;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        SavedSpreadBindingBase binding = (SavedSpreadBindingBase) BinderRegistry.mapper.getDataBinder(view, LayoutIds.item_saved_spread);
        return new SavedSpreadViewHolder(binding);
    }
}
