/*
 * A section heading row for FastAdapter lists that shows one header string. getType and
 * getLayoutRes tell the adapter which row kind and layout this is, and getViewHolder wraps the
 * view's data binding in a Holder. The adapter then calls bindView to set the text and unbindView
 * to clear it.
 */
package rows;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.resources2.LayoutIds;
import bindings.SectionHeaderItemBinding;
import bindingsupport.BinderRegistry;
import listitems.ListItem;
import resources2.IdResources;
import viewholders.ItemViewHolder;

/**
 * A heading row between groups of a list (installed decks, deck types, spread categories). It
 * takes no clicks: the lists' click hooks skip its holder.
 */
public final class SectionHeaderItem extends ListItem {
    public final String header;

    public SectionHeaderItem(String header) {
        this.header = header;
    }

    @Override
    public int getType() {
        return IdResources.fastadapter_section_header_item;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.item_section_header;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new Holder((SectionHeaderItemBinding) BinderRegistry.mapper.getDataBinder(view, LayoutIds.item_section_header));
    }

    public static final class Holder extends ItemViewHolder {
        public final SectionHeaderItemBinding binding;

        public Holder(SectionHeaderItemBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        @Override
        public void bindView(ListItem item, List payloads) {
            binding.textView.setText(((SectionHeaderItem) item).header);
        }

        @Override
        public void unbindView(ListItem item) {
            // Clearing the text on unbind keeps a recycled holder from showing its previous header
            // before it is bound again.
            binding.textView.setText(null);
        }
    }
}
