package app.deck.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds a layout whose root is the RecyclerView: mapBindings gets one slot and no id table, so
 * slot 0 is the list. The constructor clears the list's tag, tags the root, sets the dirty flag to
 * 1 and requests a rebind. executeBindings only clears the flag, and hasPendingBindings reads it
 * under the same lock.
 */
public final class SpreadListBinding extends databinding.ViewDataBinding {
    public static final int NONE;
    public final RecyclerView recyclerView;

    static {
        NONE = 0;
    }

    public SpreadListBinding(View root) {
        super(null, root, 0);
        final Object[] bindings = databinding.ViewDataBinding.mapBindings(root, 1, null);
        this.recyclerView = (RecyclerView) bindings[0];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // mark all bindings dirty and request a rebind
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This runs before the constructor body even though it is declared last, so the all-bits value
     * lasts only until the constructor sets 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
