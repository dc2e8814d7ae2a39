package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deck.binding.SpreadFormatBindingBase;
import app.resources2.LayoutIds;
import resources2.IdResources;
import bindingsupport.BinderRegistry;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.SpreadFormat;

/**
 * A spread to read with, as the favourite and category spread lists show it. The flag is kept as
 * the lists pass it (true from the category lists, false from the favourites).
 */
public final class SpreadItem extends ListItem {
    public final SpreadFormat spreadFormat;
    public final boolean selected;

    public SpreadItem(SpreadFormat spreadFormat, boolean selected) {
        this.spreadFormat = spreadFormat;
        this.selected = selected;
    }

    @Override
    public int getType() {
        return IdResources.fastadapter_spread_item_id;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.item_spread_format;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        SpreadFormatBindingBase binding = (SpreadFormatBindingBase) BinderRegistry.mapper.getDataBinder(view, LayoutIds.item_spread_format);
        return new SpreadHolder(binding);
    }
}
