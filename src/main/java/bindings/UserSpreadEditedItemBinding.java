package bindings;

import android.view.View;

import databinding.ViewDataBinding;

/** Binding of item_user_spread_edited; its views are looked up by id where they are used. */
public final class UserSpreadEditedItemBinding extends ViewDataBinding {
    public UserSpreadEditedItemBinding(View root) {
        super(null, root, 0);
        setRootTag(root);
    }
}
