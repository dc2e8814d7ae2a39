package listitems;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;

/**
 * The app's list rows: FastAdapter items whose holders are the app's ItemViewHolders. Each row
 * gives its type, layout and getViewHolder(View).
 */
public abstract class ListItem extends AbstractItem<RecyclerView.ViewHolder> {
}
