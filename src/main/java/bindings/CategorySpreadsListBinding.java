/*
 * Wraps fragment_category_spreads_list; its root is the RecyclerView itself, cast rather than
 * searched for.
 */
package bindings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ViewDataBinding;

/** Binding of fragment_category_spreads_list, whose root is the list. */
public final class CategorySpreadsListBinding extends ViewDataBinding {
    public static final int flags = 0;
    public final RecyclerView spreadsList;

    public CategorySpreadsListBinding(View root) {
        super(null, root, 0);
        spreadsList = (RecyclerView) root;
        // Stores this binding on the root under R.id.dataBinding.
        setRootTag(root);
    }
}
