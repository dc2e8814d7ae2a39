/*
 * Wraps a SpreadFormat as a list row with the item_donor_spread_format layout and builds a
 * SpreadFormatViewHolder from the registry's binder for it.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deck.binding.SpreadFormatBindingBase;
import app.resources2.LayoutIds;
import resources2.IdResources;
import bindingsupport.BinderRegistry;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.SpreadFormat;

public final class SpreadFormatItem extends ListItem {
    /**
     * Source of the name, card count, id and cartomancy the holder shows and tags.
     */
    public final SpreadFormat spreadFormat;

    public SpreadFormatItem(SpreadFormat spreadFormat) {
        this.spreadFormat = spreadFormat;
    }

    @Override
    public int getType() {
        return IdResources.fastadapter_donor_spread_item_id;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.item_donor_spread_format;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // The cast requires the registry to map this layout to a SpreadFormatBindingBase.
        SpreadFormatBindingBase binding = (SpreadFormatBindingBase) BinderRegistry.mapper.getDataBinder(view, LayoutIds.item_donor_spread_format);
        return new SpreadFormatViewHolder(binding);
    }
}
