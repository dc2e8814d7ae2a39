package app.deck.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DeckListBinding extends databinding.ViewDataBinding {
  public static final int NONE;

  public final RecyclerView recyclerView;

  static {
    // NONE is assigned in a static block, so callers read it at run time rather than inlining 0.
    NONE = 0;
  }

  public DeckListBinding(final View root) {
    super(null, root, 0);
    final Object[] bindings = databinding.ViewDataBinding.u0(root, 1, null);
    this.recyclerView = (RecyclerView) bindings[0];
    this.recyclerView.setTag(null);
    w0(root);
    // mark all bindings dirty and request a rebind
    synchronized (this) {
        mDirtyFlags = 0x1L;
    }
    v0();
  }

  @Override
  public final void q0() {
    synchronized (this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public final boolean r0() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * This initializer runs after super() and before the constructor body, which then lowers -1 to
   * 1.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
}
