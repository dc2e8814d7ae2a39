/*
 * Shows a spread format's name in bold and its card count, and tags the root with its id and
 * cartomancy value; unbindView clears text and tag.
 */
package app.tarot.adapter;

import android.graphics.Typeface;

import java.util.List;

import app.deck.binding.SpreadFormatBindingBase;
import viewholders.ItemViewHolder;
import listitems.ListItem;
import me.lanlavan.tarotnumerology.tarot.SpreadFormat;

public final class SpreadFormatViewHolder extends ItemViewHolder {
    public final SpreadFormatBindingBase binding;

    public SpreadFormatViewHolder(SpreadFormatBindingBase binding) {
        super(binding.root);
        this.binding = binding;
    }

    @Override
    public void bindView(ListItem item, List payloads) {
        SpreadFormatItem spreadFormatItem = (SpreadFormatItem) item;

        SpreadFormat spreadFormat = spreadFormatItem.spreadFormat;
        binding.title.setText(spreadFormat.getName());
        // A size of 3 reads "3 Cards".
        binding.size.setText(spreadFormat.getSize() + " Cards");
        // Passing the current typeface keeps its family and only adds bold.
        binding.title.setTypeface(binding.title.getTypeface(), Typeface.BOLD);
        // The tag is "<id>,<cartomancy value>"; id 4 with no cartomancy gives "4,null".
        String tag = spreadFormat.getId() + "," + (spreadFormat.getCartomancy() != null ? spreadFormat.getCartomancy().value : null);
        binding.root.setTag(tag);
    }

    @Override
    public void unbindView(ListItem item) {
        SpreadFormatItem spreadFormatItem = (SpreadFormatItem) item;

        binding.title.setText(null);
        binding.size.setText(null);
        binding.root.setTag(null);
    }
}
