package bindings;

import android.view.View;

import databinding.ViewDataBinding;

/** Binding of suit_cell; its views are looked up by id where they are used. */
public final class SuitCellBinding extends ViewDataBinding {
    public SuitCellBinding(View root) {
        super(null, root, 0);
        setRootTag(root);
    }
}
