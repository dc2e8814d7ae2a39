package bindings;

import android.view.View;
import android.widget.TextView;

import databinding.ViewDataBinding;

/** Binding of item_section_header, whose root is the header's TextView. */
public final class SectionHeaderItemBinding extends ViewDataBinding {
    public long mDirtyFlags;
    public final TextView textView;

    public SectionHeaderItemBinding(View root, TextView textView) {
        super(null, root, 0);
        this.textView = textView;
    }
}
