/*
 * Row holder for SpreadItem: bindView fills the binding from the item's SpreadFormat, and
 * unbindView clears both texts and the tag, so a recycled row keeps no earlier spread.
 */
package app.tarot.adapter;

import java.util.List;

import app.deck.binding.SpreadFormatBindingBase;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.SpreadFormat;
import viewholders.ItemViewHolder;

/**
 * Shows a spread's name and size; the row's tag is the spread id, which the click hook reads.
 */
public final class SpreadHolder extends ItemViewHolder {
    public final SpreadFormatBindingBase binding;

    public SpreadHolder(SpreadFormatBindingBase binding) {
        super(binding.root);
        this.binding = binding;
    }

    @Override
    public void bindView(ListItem item, List payloads) {
        // The cast needs a SpreadItem, the item type whose getViewHolder builds this holder; any
        // other item throws ClassCastException.
        SpreadFormat spreadFormat = ((SpreadItem) item).spreadFormat;
        binding.title.setText(spreadFormat.getName());
        // The size is joined to the text, so a size of 3 shows "3 Cards".
        binding.size.setText(spreadFormat.getSize() + " Cards");
        binding.root.setTag(spreadFormat.getId());
    }

    @Override
    public void unbindView(ListItem item) {
        binding.title.setText(null);
        binding.size.setText(null);
        binding.root.setTag(null);
    }
}
