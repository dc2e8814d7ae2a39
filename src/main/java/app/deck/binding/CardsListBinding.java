package app.deck.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CardsListBinding extends databinding.ViewDataBinding {
	public static final int NONE;

	/**
	 * This defaults to 0, and the constructor leaves it alone, so hasPendingBindings reports false until a bit is
	 * set elsewhere.
	 */
	public long mDirtyFlags;

	public final RecyclerView recyclerView;

	static {
		NONE = 0;
	}

	public CardsListBinding(View root, RecyclerView recyclerView) {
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
}
