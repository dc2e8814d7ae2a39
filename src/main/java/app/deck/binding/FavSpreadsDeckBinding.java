/*
 * Binds the FavSpreads deck layout: seven view ids map to slots 1–7 and slot 0 is the root
 * LinearLayout, so mapBindings gets eight slots. Only the root and the list in slot 7 reach
 * FavSpreadsBindingBase's fields. The constructor then clears the root's tag through the layout
 * field, tags the root, sets the dirty flag to 1 and requests a rebind. executeBindings only
 * zeroes the flag, under the same lock hasPendingBindings reads it with.
 */
package app.deck.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import resources2.IdResources;

public final class FavSpreadsDeckBinding extends FavSpreadsBindingBase {
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(IdResources.fav_spreads_deck_background, 1);
		sViewsWithIds.put(IdResources.fav_spreads_deck_selected_card_image, 2);
		sViewsWithIds.put(IdResources.fav_spreads_deck_selected_title, 3);
		sViewsWithIds.put(IdResources.fav_spreads_deck_selected_text, 4);
		sViewsWithIds.put(IdResources.fav_spreads_deck_artist, 5);
		sViewsWithIds.put(IdResources.btnFavsChangeDeck, 6);
		sViewsWithIds.put(IdResources.list, 7);
	}

	public long mDirtyFlags = -1L;

	public FavSpreadsDeckBinding(View root) {
		this(root, databinding.ViewDataBinding.mapBindings(root, 8, sViewsWithIds));
	}

	private FavSpreadsDeckBinding(View root, Object[] bindings) {
		// Slot 0 becomes layout, so this.layout is the same root view whose tag is cleared below.
		super(root, (LinearLayout) bindings[0], (RecyclerView) bindings[7]);
		// the remaining views are only type-checked
		Button changeDeckButton = (Button) bindings[6];
		TextView artist = (TextView) bindings[5];
		LinearLayout background = (LinearLayout) bindings[1];
		ImageView cardImage = (ImageView) bindings[2];
		TextView text = (TextView) bindings[4];
		TextView title = (TextView) bindings[3];
		this.layout.setTag(null);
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
