package bindings;

import android.view.View;

import databinding.ViewDataBinding;

/** Binding of item_user_spread; its views are looked up by id where they are used. */
public final class UserSpreadItemBinding extends ViewDataBinding {
    public UserSpreadItemBinding(View root) {
        super(null, root, 0);
        setRootTag(root);
    }
}
