/*
 * Binds the card stats list item: image, title, subtitle and disclosure icon ids map to slots 1–4,
 * and slot 0 is the root LinearLayout, so mapBindings gets five slots. The private constructor
 * passes image, subtitle and title to StatsItemBindingBase. It then clears the root's tag, tags
 * the root, sets the dirty flag to 1 and requests a rebind.
 */
package app.deck.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources2.IdResources;

public final class StatsItemBinding extends StatsItemBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(IdResources.list_item_card_stats_image, 1);
    sViewsWithIds.put(IdResources.list_item_card_stats_title, 2);
    sViewsWithIds.put(IdResources.list_item_card_stats_subtitle, 3);
    sViewsWithIds.put(IdResources.list_item_card_stats_disclosure_icon, 4);
  }

  public long mDirtyFlags = -1L;

  public StatsItemBinding(final View root) {
    this(root, databinding.ViewDataBinding.mapBindings(root, 5, sViewsWithIds));
  }

  private StatsItemBinding(final View root, final Object[] bindings) {
    // Base order is image, subtitle, title, so slot 3 is passed before slot 2.
    super(root, (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
    // the disclosure icon is only type-checked
    ImageView disclosureIcon = (ImageView) bindings[4];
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
