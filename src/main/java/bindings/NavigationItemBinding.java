package bindings;

import android.view.View;

import databinding.ViewDataBinding;

/** Binding of item_navigation; its views are looked up by id where they are used. */
public final class NavigationItemBinding extends ViewDataBinding {
    public NavigationItemBinding(View root) {
        super(null, root, 0);
        setRootTag(root);
    }
}
