/*
 * Click hook for the saved spreads list. It binds only to rows whose holder is a
 * SavedSpreadViewHolder and listens on the whole row view. On a click it opens the spread held by
 * the clicked SavedSpreadItem through SpreadClickNavigation.
 */
package me.lanlavan.tarotnumerology.ui.tarot;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.listeners.ClickEventHook;

import listitems.ListItem;

import java.util.Objects;


import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager;

import app.tarot.adapter.SavedSpreadItem;
import app.tarot.adapter.SavedSpreadViewHolder;

public final class SavedSpreadClickHook extends ClickEventHook<ListItem> {
	public final SavedSpreads savedSpreads;

	public SavedSpreadClickHook(SavedSpreads s) {
		this.savedSpreads = s;
	}

	@Override
	public final View onBind(RecyclerView.ViewHolder viewHolder) {
		// Any other holder type returns null, so rows such as headers get no click handler from
		// this hook.
		if (!(viewHolder instanceof SavedSpreadViewHolder)) return null;
		return viewHolder.itemView;
	}

	@Override
	public final void onClick(View clicked, final int position, final FastAdapter adapter, final ListItem item) {
		// SavedSpreads.displayListOfSavedSpreads click event
		final SavedSpreadsManager.Companion companion = SavedSpreadsManager.Companion;
		final SavedSpreads savedSpreads = this.savedSpreads;
		// requireContext throws if the fragment is no longer attached when the click arrives.
		final Context ctx = savedSpreads.requireContext();
		final SavedSpreadsManager manager = companion.getInstance(ctx);
		final TarotDeckCartomancyType cartomancyType = savedSpreads.cartomancyType;
		// A click before the screen has set its cartomancy type fails here with a
		// NullPointerException, before any navigation starts.
		Objects.requireNonNull(cartomancyType);
		// The row's own spread is opened, as the position counts only the rows the filter shows.
		new SpreadClickNavigation(savedSpreads).invoke(((SavedSpreadItem) item).spread);
	}
}
