/*
 * Binds a layout whose root is itself the RecyclerView, so mapBindings gets one slot and no id
 * table, and slot 0 is the list. The constructor clears the list's tag, tags the root, sets the
 * dirty flag to 1 and requests a rebind. executeBindings only clears the flag.
 */
package app.deck.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CardListBinding extends databinding.ViewDataBinding {
  public static final int NONE;

  public final RecyclerView recyclerView;

  static {
    NONE = 0;
  }

  public CardListBinding(final View root) {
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
   * Field initializers run before the constructor body even though this one sits below it, so this
   * all-bits value is replaced by 1 during construction.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
}
