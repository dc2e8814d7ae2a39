/*
 * Binds a card-back list item layout. A static table maps three view ids to slots 1–3, and slot 0
 * holds the root LinearLayout, so mapBindings is asked for 4 slots. The constructor maps the
 * views, clears the root's tag, tags the root, sets the dirty flag and requests a rebind.
 * executeBindings only zeroes the flag, and hasPendingBindings reports whether it is nonzero.
 */
package app.deck.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources2.IdResources;

public final class CardBackBinding extends CardBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(IdResources.list_item_card_back_image, 1);
    sViewsWithIds.put(IdResources.list_item_card_back_title, 2);
    sViewsWithIds.put(IdResources.list_item_card_check_icon, 3);
  }

  /**
   * -1 sets every bit. The constructor body replaces it with 1, and executeBindings clears it to 0.
   */
  public long mDirtyFlags = -1L;

  public CardBackBinding(final View root) {
    super(null, root, 0);
    final Object[] bindings = databinding.ViewDataBinding.mapBindings(root, 4, sViewsWithIds);
    // the child views are only type-checked
    ImageView image = (ImageView) bindings[1];
    TextView text = (TextView) bindings[2];
    ImageView imageCheck = (ImageView) bindings[3];
    ((LinearLayout) bindings[0]).setTag(null);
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
    // Reading the flag under the same lock as the writers means a clear made on another thread is
    // seen here.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
