/*
 * When run, shows a one-time style welcome alert for the favourite spreads fragment, with a title,
 * a message and an OK button. It builds the alert only while the fragment still has a context.
 */
package me.lanlavan.tarotnumerology.ui.tarot;

import app.core.ActionClickListener;

import dialogs.AlertDialogBuilder;

import compat.AlertDialogParams;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.resources2.StringResources;

public final class FavSpreadsIntroRunnable implements Runnable {
	public final FavSpreads spreads;

	public FavSpreadsIntroRunnable(FavSpreads favSpreads) {
		this.spreads = favSpreads;
	}

	@Override
	public final void run() {
		// showIntro
		final Fragment fragment = this.spreads;
		final Context context = fragment.getContext();
		// getContext is null once the fragment is detached from its host, so in that case nothing
		// is built or shown and no exception is thrown.
		if (context != null) {
			final String title = fragment.getString(StringResources.welcome);
			final String message = fragment.getString(StringResources.fav_spreads_welcome);
			AlertDialogBuilder builder = new AlertDialogBuilder(context);
			// The builder's params object is cast so the title and message can be set on it
			// directly before the button is added.
			AlertDialogParams params = (AlertDialogParams) builder.params;
				params.title = title;
				params.message = message;
			builder.setPositiveButton(context.getString(StringResources.ok), new ActionClickListener(FavSpreadsShowIntro.INSTANCE, 0));
			builder.create().show();
		}
	}
}
