/*
 * Binds fragment_card_stats_list: the root itself is the RecyclerView, so no lookup is needed.
 */
package bindings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ViewDataBinding;

/** Binding of fragment_card_stats_list, whose root is the list. */
public final class CardStatsListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public CardStatsListBinding(View root) {
        super(null, root, 0);
        recyclerView = (RecyclerView) root;
        // Stores this binding on the root under R.id.dataBinding.
        setRootTag(root);
    }
}
