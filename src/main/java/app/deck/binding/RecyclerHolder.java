/*
 * Wraps a RecyclerView in a final field so the list can be reached directly. It is not a
 * ViewDataBinding.
 */
package app.deck.binding;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerHolder {

	public final RecyclerView recyclerView;

	public RecyclerHolder(RelativeLayout root, RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}
}
