package fastadapter.listeners;

import com.mikepenz.fastadapter.FastAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Appends items to a backing list and, when notification is enabled and a FastAdapter is set,
 * reports the new range to that adapter.
 */
public final class ItemAdapterBatch {

    public List items;
    public boolean notifyEnabled;
    public FastAdapter listener;

    public void insertItems(int index, ArrayList l) {
        List items = this.items;
        int originalSize = items.size();
        items.addAll(l);
        FastAdapter listener = notifyEnabled ? this.listener : null;
        if (listener != null) {
            // The reported range starts at index plus the old list size. Example: index 3, an old
            // size of 5 and 2 new items notify positions 8 and 9.
            listener.notifyItemRangeInserted(index + originalSize, l.size());
        }
    }
}
