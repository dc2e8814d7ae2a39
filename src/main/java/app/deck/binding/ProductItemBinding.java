/*
 * Binds the deck product list item: cover, price, title, artists and description ids map to slots
 * 1–5, with slot 0 as the root LinearLayout, so mapBindings gets six slots. The private
 * constructor hands all five views to ProductItemBindingBase. It then tags the root, sets the
 * dirty flag to 1 and requests a rebind.
 */
package app.deck.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources2.IdResources;

public final class ProductItemBinding extends ProductItemBindingBase {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(IdResources.list_item_deck_product_cover, 1);
    sViewsWithIds.put(IdResources.list_item_deck_product_price, 2);
    sViewsWithIds.put(IdResources.list_item_deck_product_title, 3);
    sViewsWithIds.put(IdResources.list_item_deck_product_artists, 4);
    sViewsWithIds.put(IdResources.list_item_deck_product_description, 5);
  }

  public long mDirtyFlags = -1L;

  public ProductItemBinding(final View root) {
    this(root, databinding.ViewDataBinding.mapBindings(root, 6, sViewsWithIds));
  }

  private ProductItemBinding(final View root, final Object[] bindings) {
    // Arguments follow the base order artists, cover, description, price, title, so the slots go
    // 4, 1, 5, 2, 3. Swapping two TextView slots would still compile but would bind the wrong
    // views.
    super(root, (TextView) bindings[4], (ImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[3]);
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
