package viewholders;

import android.view.View;

import com.mikepenz.fastadapter.FastAdapter;

import listitems.ListItem;

/** FastAdapter's holder for a ListItem row: FastAdapter calls bindView and unbindView. */
public abstract class ItemViewHolder extends FastAdapter.ViewHolder<ListItem> {
    public ItemViewHolder(View view) {
        super(view);
    }
}
