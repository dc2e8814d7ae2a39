/*
 * Handles three clicks, and the meaning of the three untyped fields depends on kind. Kinds 0 and 1
 * open a Material date picker for a SpreadTimeScale screen and write the picked date into a
 * Calendar and a Button through a callback. Any other kind installs a free deck or starts a
 * purchase for a paid one, then shows a blocking loading dialog. The fields must hold the types
 * each case casts to, or the click throws ClassCastException.
 */
package me.lanlavan.tarotnumerology.ui.tarot;

import dialogs.AlertDialogBuilder;

import compat.AlertDialogParams;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

import me.lanlavan.tarotnumerology.tarot.DeckProduct;
import me.lanlavan.tarotnumerology.tarot.DeckStore;

import app.tarot.layout.FunctionConsumer;

import app.resources2.StringResources;
import app.resources2.StyleIds;

/**
 * Click listener for the spread time scale date pickers and the deck purchase button; {@code kind} selects the action.
 */
public final class SpreadPickerClickHandler implements View.OnClickListener {
	/**
	 * 0 picks the week start, 1 picks the card's day, and any other value installs or buys a deck.
	 */
	public final int kind;
	/**
	 * A SpreadTimeScale for kinds 0 and 1, and the DeckProduct otherwise.
	 */
	public final Object first;
	/**
	 * The Calendar to update for kinds 0 and 1, and the DeckProductDisplay otherwise.
	 */
	public final Object second;
	/**
	 * The Button that shows the date for kinds 0 and 1, and the analytics Bundle otherwise.
	 */
	public final Object third;

	public SpreadPickerClickHandler(Object nejhed, Object doj1d, Object timber, int which) {
		this.kind = which;
		this.first = nejhed;
		this.second = doj1d;
		this.third = timber;
	}

	@Override
	public final void onClick(View button) {
		switch (kind){
			case 0: {
				// pick the start of the week for the spread
				final SpreadTimeScale STS = (SpreadTimeScale) first;
				final Calendar calendar = (Calendar) second;
				MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
				builder.setTitleText(STS.getString(StringResources.select_start_of_week_for_spread));
				builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
				// days after Monday (DAY_OF_WEEK 7 > 2) are moved back to Monday (DATE 5)
				Calendar monday = Calendar.getInstance();
				// Example: on a Thursday, DAY_OF_WEEK is 5, so 5 - 2 = 3 days are subtracted,
				// which lands on Monday. On a Monday (2) or a Sunday (1) the test fails and the
				// date stays as it is.
				if (monday.get(7) > 2) {
					monday.add(5, -(monday.get(7) - 2));
				}
				CalendarConstraints.Builder constraints = new CalendarConstraints.Builder();
				// The validator limits which days can be picked, and the start bound keeps the
				// calendar from showing months before the computed day.
				constraints.setValidator(new SpreadTimeScale.MondayValidator());
				constraints.setStart(monday.getTimeInMillis());
				builder.setCalendarConstraints(constraints.build());
				final MaterialDatePicker picker = builder.build();
				// picker.toString() is used only as a fragment tag for the manager.
				picker.show(STS.getParentFragmentManager(), picker.toString());
				SpinnerDateSelectionA onPicked = new SpinnerDateSelectionA(calendar, (Button) third, STS);
				// The listener is added after show; it takes effect once the user confirms a date.
				picker.addOnPositiveButtonClickListener(new FunctionConsumer(2, onPicked));
				break;
			}
			case 1: {
				// pick the day the card is for
				final SpreadTimeScale STS = (SpreadTimeScale) first;
				final Calendar calendar = (Calendar) second;
				MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
				builder.setTitleText(STS.getString(StringResources.enter_day_card_is_for));
				builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR);
				builder.setTheme(StyleIds.MaterialCalendarTheme);
				// The picker opens with the calendar's current value preselected, so confirming
				// without a change keeps that date.
				builder.setSelection(calendar.getTimeInMillis());
				final MaterialDatePicker picker = builder.build();
				picker.show(STS.getParentFragmentManager(), picker.toString());
				SpinnerDateSelectionB onPicked = new SpinnerDateSelectionB(calendar, (Button) third, STS);
				picker.addOnPositiveButtonClickListener(new FunctionConsumer(3, onPicked));
				break;
			}
			default: {
				// install or purchase the deck product
				final DeckProductDisplay deckProductDisplay = (DeckProductDisplay) second;
				final Bundle bundle = (Bundle) third;
				final DeckProduct product = (DeckProduct) first;
				if (product.getFree()) {
					// In both branches the display starts listening for installation events before
					// the install or purchase begins, so events raised by the action can reach it.
					deckProductDisplay.listenForDeckInstallationEvents();
					DeckStore.Companion companion = DeckStore.Companion;
					Context display = deckProductDisplay.requireContext();
					companion.getInstance(display).installFreeDeckWithID(product.getDeckID());
				}
				else {
					deckProductDisplay.listenForDeckInstallationEvents();
					DeckStore companion = DeckStore.Companion.getInstance(deckProductDisplay.requireContext());
					FragmentActivity productChooser = deckProductDisplay.requireActivity();
					companion.purchaseDeckWithID(productChooser, product.getDeckID());
					FirebaseAnalytics analytics = deckProductDisplay.firebaseAnalytics;
					// Only the paid path logs begin_checkout, using the bundle given at
					// construction.
					analytics.logEvent("begin_checkout", bundle);
				}
				// show a waiting dialog while the deck is installed
				View rv = deckProductDisplay.rootView;
				Context context = rv.getContext();
				ProgressBar spinner = new ProgressBar(context);
				rv = deckProductDisplay.rootView;
				Context ctx = rv.getContext();
				AlertDialogBuilder b = new AlertDialogBuilder(ctx);
				AlertDialogParams params = (AlertDialogParams) b.params;
				params.title = deckProductDisplay.getString(StringResources.loading);
				params.message = deckProductDisplay.getString(StringResources.please_wait);
				// The spinner replaces the dialog's content view, so the dialog shows only the
				// title, the message and the progress bar.
				params.view = spinner;
				// The dialog is stored on the display so that other code of the display can reach
				// it later.
				deckProductDisplay.installDialog = b.create();
				deckProductDisplay.installDialog.show();
				break;
			}
		}
	}
}
