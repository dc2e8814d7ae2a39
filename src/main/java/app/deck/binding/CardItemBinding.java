/*
 * Binds the card list item layout: image, title and disclosure icon ids map to slots 1–3, and
 * those views go into CardItemBindingBase's public final fields. The public constructor maps the
 * views first and forwards the array to the private one, because super must be the first statement
 * and needs the views. The private constructor then tags the root, sets the dirty flag to 1 and
 * requests a rebind.
 */
package app.deck.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources2.IdResources;

public final class CardItemBinding extends CardItemBindingBase {
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(IdResources.list_item_card_image, 1);
		sViewsWithIds.put(IdResources.list_item_card_title, 2);
		sViewsWithIds.put(IdResources.list_item_card_disclosure_icon, 3);
	}

	public long mDirtyFlags = -1L;

	public CardItemBinding(final View root) {
		this(root, databinding.ViewDataBinding.mapBindings(root, 4, sViewsWithIds));
	}

	private CardItemBinding(final View root, final Object[] bindings) {
		// Argument order follows the base constructor (disclosureIcon, image, title), so slot 3 is
		// passed first.
		super(root, (ImageView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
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
