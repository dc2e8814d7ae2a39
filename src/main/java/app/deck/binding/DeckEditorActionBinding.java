/*
 * Binds the deck editor action layout: one view id maps to slot 1 and slot 0 is the root
 * LinearLayout, so mapBindings gets two slots. The binding keeps no view references. The
 * constructor tags the root, sets the dirty flag to 1 and requests a rebind. executeBindings only
 * zeroes the flag under the instance lock.
 */
package app.deck.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import resources2.IdResources;

public final class DeckEditorActionBinding extends CardBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(IdResources.collection_manager_deck_editor_action, 1);
  }

  public long mDirtyFlags = -1L;

  public DeckEditorActionBinding(final View root) {
    super(null, root, 0);
    final Object[] bindings = databinding.ViewDataBinding.mapBindings(root, 2, sViewsWithIds);
    // the action view is only type-checked
    LinearLayout action = (LinearLayout) bindings[1];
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
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
}
