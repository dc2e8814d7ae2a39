/*
 * Long-press handler for a list row. It reads the adapter and the item that are stored as tags on
 * the holder's item view. For an expandable item, it finds the model that owns the row's adapter
 * position in a position-keyed sparse array. When such a model exists, it hands the first adapter
 * extension, if there is one, to a further call. Every path that reaches the end returns false, so
 * the long click is not consumed.
 */
package fastadapter.listeners;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import collection.ValueCollection;
import collection.ValueIterator;

import fastadapter.ClickableTarget;
import fastadapter.SpreadListAdapter;
import fastadapter.ViewIds;

import hooks.AttachTarget;

import items.ListItem;

import models.SpreadListModel;

public final class AttachLongClickListener implements View.OnLongClickListener {

    public final RecyclerView.ViewHolder viewHolder;
    public final AttachTarget attachTarget;

    public AttachLongClickListener(RecyclerView.ViewHolder viewHolder, AttachTarget attachTarget) {
        this.viewHolder = viewHolder;
        this.attachTarget = attachTarget;
    }

    @Override
    public boolean onLongClick(View v) {
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        AttachTarget target = attachTarget;
        SpreadListAdapter adapter;
        View itemView = viewHolder.itemView;
        // The adapter is stored as a view tag, so a view bound by some other adapter gives a
        // non-matching tag, and the handler then does nothing.
        Object tag = itemView.getTag(ViewIds.fastadapter_item_adapter);

        adapter = tag instanceof SpreadListAdapter ? (SpreadListAdapter) tag : null;

        if (adapter != null) {
            int i = viewHolder.getAdapterPosition();
            // A position of -1 means the holder is not currently bound to an adapter row, for
            // example while it is being removed.
            if (i != -1) { // RecyclerView.NO_POSITION
                View container2 = viewHolder.itemView;
                Object tag2 = container2 != null ? container2.getTag(ViewIds.fastadapter_item) : null;
                ListItem item = tag2 instanceof ListItem ? (ListItem) tag2 : null;

                if (item != null) {
                    ClickableTarget clickTarget = (ClickableTarget) target;
                    if (item.expandable) {
                        SpreadListModel itemModel;
                        // Positions outside 0 to itemCount minus 1 have no owning model, so
                        // itemModel stays null and nothing further happens.
                        if (i >= 0 && i < adapter.itemCount) {
                            // floor lookup of the model that owns this position
                            SparseArray sparseArray = adapter.modelsByPosition;
                            int pos = sparseArray.indexOfKey(i);
                            // A missing key makes indexOfKey return minus the insertion point
                            // minus 1; ~pos recovers the insertion point, and subtracting 1
                            // selects the greatest key below i. Example: keys 0, 5 and 9 with i
                            // equal to 7 give indexOfKey of -3, then ~(-3) is 2, and 2 - 1 is 1,
                            // which selects the model at key 5.
                            itemModel = (SpreadListModel) sparseArray.valueAt(pos < 0 ? ~pos - 1 : pos);
                        } else {
                            itemModel = null;
                        }

                        if (itemModel != null) {
                            ValueIterator iterator = (ValueIterator) ((ValueCollection) adapter.extensions.values()).iterator();
                            if (iterator.hasNext()) {
                                com.google.android.material.datepicker.f_2.q(iterator.next());
                                throw null;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
