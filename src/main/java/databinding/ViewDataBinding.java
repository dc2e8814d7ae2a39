package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bindingsupport.BinderRegistry;
import me.lanlavan.tarotnumerology.R;

/**
 * Stands in for androidx.databinding's ViewDataBinding, whose runtime is not served here: the base
 * of the app's layout bindings, with the members the bindings call.
 */
public abstract class ViewDataBinding {
    public final View root;

    protected ViewDataBinding(Object component, View root, int localFieldCount) {
        this.root = root;
    }

    /** Index 0 holds the root; each view id in viewsWithIds puts that view at its index. */
    public static Object[] mapBindings(View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        for (int i = 0; viewsWithIds != null && i < viewsWithIds.size(); i++) {
            bindings[viewsWithIds.valueAt(i)] = root.findViewById(viewsWithIds.keyAt(i));
        }
        return bindings;
    }

    /** Inflates a data-binding layout and returns its binding, made by the app's mapper. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object component) {
        return (T) BinderRegistry.mapper.getDataBinder(inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }

    public void executeBindings() {
    }

    public boolean hasPendingBindings() {
        return false;
    }

    public void requestRebind() {
        executeBindings();
    }

    public void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }
}
