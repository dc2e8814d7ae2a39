package app.deck.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding extends databinding.ViewDataBinding {
  public static final int NONE;

  public final RecyclerView recyclerView;

  static {
    NONE = 0;
  }

  /**
   * The view is passed in, and the constructor sets no flag, so hasPendingBindings returns false until mDirtyFlags
   * is set.
   */
  public ListBinding(final View root, final RecyclerView recyclerView) {
    super(null, root, 0);
    this.recyclerView = recyclerView;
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
   * Starts at 0.
   */
  public long mDirtyFlags;
}
