/*
 * Binds the selected deck layout: action, cover image, title and list ids map to slots 1–4, and
 * slot 0 is the root LinearLayout, so mapBindings gets five slots. Only the list in slot 4 is
 * kept, through ListBindingBase. The constructor then clears the root's tag, tags the root, sets
 * the dirty flag to 1 and requests a rebind.
 */
package app.deck.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import resources2.IdResources;

public final class SelectedDeckBinding extends ListBindingBase {
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(IdResources.collection_manager_selected_deck_action, 1);
		sViewsWithIds.put(IdResources.collection_manager_selected_deck_cover_image, 2);
		sViewsWithIds.put(IdResources.collection_manager_selected_deck_title, 3);
		sViewsWithIds.put(IdResources.list, 4);
	}

	public long mDirtyFlags = -1L;

	public SelectedDeckBinding(View root) {
		this(root, databinding.ViewDataBinding.mapBindings(root, 5, sViewsWithIds));
	}

	private SelectedDeckBinding(View root, Object[] bindings) {
		super(root, (RecyclerView) bindings[4]);
		// the remaining views are only type-checked
		LinearLayout action = (LinearLayout) bindings[1];
		ImageView coverImage = (ImageView) bindings[2];
		TextView title = (TextView) bindings[3];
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
