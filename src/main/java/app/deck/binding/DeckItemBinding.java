/*
 * Binds the deck list item: cover, title and disclosure icon ids map to slots 1–3, and the private
 * constructor passes those views to DeckItemBindingBase's fields. The public constructor exists so
 * that the mapped array is ready before super is called. After tagging the root, the binding sets
 * the dirty flag to 1 and requests a rebind.
 */
package app.deck.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources2.IdResources;

public final class DeckItemBinding extends DeckItemBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(IdResources.list_item_deck_cover, 1);
    sViewsWithIds.put(IdResources.list_item_deck_title, 2);
    sViewsWithIds.put(IdResources.list_item_deck_disclosure_icon, 3);
  }

  public long mDirtyFlags = -1L;

  public DeckItemBinding(final View root) {
    this(root, databinding.ViewDataBinding.mapBindings(root, 4, sViewsWithIds));
  }

  private DeckItemBinding(final View root, final Object[] bindings) {
    // Order matches the base constructor (cover, disclosureIcon, title), which is why slot 3 comes
    // before slot 2.
    super(root, (ImageView) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);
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
