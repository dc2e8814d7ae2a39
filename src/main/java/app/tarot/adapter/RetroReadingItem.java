/*
 * Wraps a RetroReading as a list row and builds a RetroReadingViewHolder from the binder the
 * registry maps to item_retro_reading.
 */
package app.tarot.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.deck.binding.RetroReadingBindingBase;
import app.resources2.LayoutIds;
import resources2.IdResources;
import bindingsupport.BinderRegistry;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.aiservices.RetroReading;

public final class RetroReadingItem extends ListItem {
    /**
     * Source of the row's title, reading text, read flag and reading id.
     */
    public final RetroReading reading;

    public RetroReadingItem(RetroReading rr) {
        reading = rr;
    }

    @Override
    public int getType() {
        return IdResources.fastadapter_retro_reading_item_id;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.item_retro_reading;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // The cast assumes the registry returns a RetroReadingBindingBase for this layout; any
        // other binder type fails with ClassCastException.
        RetroReadingBindingBase binding = (RetroReadingBindingBase) BinderRegistry.mapper.getDataBinder(view, LayoutIds.item_retro_reading);
        return new RetroReadingViewHolder(binding);
    }
}
