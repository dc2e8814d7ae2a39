package app.deck.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpreadsListBinding extends databinding.ViewDataBinding {
	public static final int NONE;

	/**
	 * This starts at 0 and no constructor here sets it, so hasPendingBindings returns false until some caller sets
	 * a bit.
	 */
	public long mDirtyFlags;

	public final RecyclerView recyclerView;

	static {
		NONE = 0;
	}

	public SpreadsListBinding(View root, RecyclerView recyclerView) {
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
