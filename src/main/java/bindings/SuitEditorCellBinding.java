package bindings;

import android.view.View;

import databinding.ViewDataBinding;

/** Binding of suit_editor_cell; its views are looked up by id where they are used. */
public final class SuitEditorCellBinding extends ViewDataBinding {
    public SuitEditorCellBinding(View root) {
        super(null, root, 0);
        setRootTag(root);
    }
}
