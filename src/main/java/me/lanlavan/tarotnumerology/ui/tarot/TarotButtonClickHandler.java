/*
 * Handles one click for several deck editor and spread screens, with the owner fragment cast to
 * the screen type that kind selects. Most cases build a list dialog of options with a Cancel
 * button and pass the choice to a callback from that screen. Cases 3 and the default first check
 * the Pro flag. Pro users go straight on to deck creation or the spread editor, and other users
 * get a prompt instead. Case 4 instead starts an image picker for the deck cover. Passing an owner
 * of the wrong type for the kind throws ClassCastException on click.
 */
package me.lanlavan.tarotnumerology.ui.tarot;

import app.core.ConfirmClickListener;
import app.core.OptionClickListener;
import app.core.SortComparator;

import dialogs.AlertDialogBuilder;

import compat.AlertDialogParams;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import preferences.AppPreferences;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import com.github.dhaval2404.imagepicker.ImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType;
import me.lanlavan.tarotnumerology.tarot.DeckManager;

import app.navigation.NavControllerKt2;

import resources2.IdResources;
import app.resources2.StringResources;

/**
 * Click listener shared by the deck editors and spread screens; {@code kind} selects the action.
 */
public final class TarotButtonClickHandler implements View.OnClickListener {
	public final Fragment owner;
	/**
	 * 0 to 5 pick the cases below, and any other value runs the user spreads case.
	 */
	public final int kind;

	public TarotButtonClickHandler(Fragment owner, int which) {
		this.kind = which;
		this.owner = owner;
	}

	@Override public final void onClick(final View clicked) {
		switch (kind) {
			case 0: { // DeckBackEditor.addNewCardBack
				final DeckBackEditor editor = (DeckBackEditor) owner;
				final Context context = editor.safeContext;
				final String title = editor.getString(StringResources.image_source);
				// The order of the option labels is the order of the dialog's rows, and the same
				// list is given to the item listener.
				final List<String> options = ArraysKt.asList(new String[]{editor.getString(StringResources.camera_photos_files), editor.getString(StringResources.from_another_deck)});
				final AddNewCardBackSource pick = new AddNewCardBackSource(editor);
				// toArray with an empty String array allocates an array of the right size; the
				// dialog takes this as its CharSequence items.
				CharSequence[] choices = options.toArray(new String[0]);
				AlertDialogBuilder builder = new AlertDialogBuilder(context);
				((AlertDialogParams) builder.params).title = title;
				builder.setItems(choices, new OptionClickListener(options, pick, 0));
				builder.setNegativeButton(context.getString(StringResources.cancel), new ConfirmClickListener(0, pick));
				builder.create().show();
				break;
			}
			case 1: { // DeckCardEditor.promptForCardSource
				final DeckCardEditor editor = (DeckCardEditor) owner;
				final Context context = editor.safeContext;
				final String title = "Image Source";
				// These labels are fixed English strings rather than string resources, unlike the
				// card back case.
				final List<String> options = ArraysKt.asList(new String[]{"Camera, Photos & Files", "Other Deck"});
				final PromptForCardSource pick = new PromptForCardSource(editor);
				CharSequence[] choices = options.toArray(new String[0]);
				AlertDialogBuilder builder = new AlertDialogBuilder(context);
				((AlertDialogParams) builder.params).title = title;
				builder.setItems(choices, new OptionClickListener(options, pick, 0));
				// Cancel only closes the dialog; the source prompt takes no null choice.
				builder.setNegativeButton(context.getString(StringResources.cancel), new ConfirmClickListener(0, null));
				builder.create().show();
				break;
			}
			case 2: { // DeckCreateNew.onCreateView
				final DeckCreateNew dcn = (DeckCreateNew) owner;
				final Context context = dcn.requireContext();
				final String title = dcn.getString(StringResources.choose_cartomancy);
				// only cartomancy types that have a name are offered, sorted
				ArrayList filtered = new ArrayList();
				// Example: a type whose english name is "" is dropped, and a type named "Tarot" is
				// kept and then shown under that name.
				for (Object element : TarotDeckCartomancyType.values()) {
					if (((TarotDeckCartomancyType) element).english.length() > 0)
						filtered.add(element);
				}
				Iterable sorted = (Iterable) CollectionsKt.sortedWith(filtered, new SortComparator(8));
				// collectionSizeOrDefault gives the size when sorted is a Collection and 10
				// otherwise, so it is used only as the list's starting capacity.
				final ArrayList<String> options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sorted, 10));
				for (TarotDeckCartomancyType type : (Iterable<TarotDeckCartomancyType>) sorted) {
					options.add(type.english);
				}
				final CartomancyTypeSelectionListener pick = new CartomancyTypeSelectionListener(dcn);
				CharSequence[] choices = options.toArray(new String[0]);
				AlertDialogBuilder builder = new AlertDialogBuilder(context);
				((AlertDialogParams) builder.params).title = title;
				builder.setItems(choices, new OptionClickListener(options, pick, 0));
				builder.setNegativeButton(context.getString(StringResources.cancel), new ConfirmClickListener(0, pick));
				builder.create().show();
				break;
			}
			case 3: { // DeckCreator.onCreateView
				final DeckCreator creator = (DeckCreator) owner;
				final Context context = creator.safeContext;
				// Pro users skip the dialog completely and go straight to deck creation.
				if (AppPreferences.isProUser(context)) {
					creator.createDeck();
				} else {
					final Context dialogContext = creator.safeContext;
					final String title = creator.getString(StringResources.pro_feature_function);
					// The notice and the subscribe question are joined by a blank line into a
					// single message.
					final String message = creator.getString(StringResources.deck_creator_pro_subscription_notice) + "\n\n" + creator.getString(StringResources.subscribe_now);
					// Yes opens the Pro subscription sheet; No only closes the prompt.
					final kotlin.jvm.functions.Function1<Object, kotlin.Unit> pick = answer -> {
						// Only an answer equal to Boolean.TRUE opens the sheet; false, null or any
						// other value just returns Unit.
						if (Boolean.TRUE.equals(answer))
							me.lanlavan.tarotnumerology.utils.BillingUtils.getInstance(dialogContext).showSubscribeSheet(creator.requireActivity(), ready -> kotlin.Unit.INSTANCE);
						return kotlin.Unit.INSTANCE;
					};
					AlertDialogBuilder b = new AlertDialogBuilder(dialogContext);
					AlertDialogParams params = (AlertDialogParams) b.params;
					params.title = title;
					params.message = message;
					b.setPositiveButton(dialogContext.getString(StringResources.yes), new ConfirmClickListener(3, pick));
					b.setNegativeButton(dialogContext.getString(StringResources.no), new ConfirmClickListener(4, pick));
					b.create().show();
				}
				break;
			}
			case 4: { // DeckEditor.launchCoverEditor
				final DeckEditor editor = (DeckEditor) owner;
				// The picker is bound to the editor fragment, so its result comes back through
				// that fragment via the DeckEditorLaunchCoverEditor1 callback.
				ImagePicker.Builder b = ImagePicker.with(editor);
				b.compress(100);
				b.maxResultSize(618, 1000);
				// The crop ratio of 618 to 1000 matches the maximum result size, so a saved cover
				// is at most 618 by 1000 pixels in that proportion.
				b.crop(618.0F, 1000.0F);
				DeckManager deckManager = editor.deckManager;
				File deckDirectory = deckManager.getDeckDirectory();
				// Without a deck directory the click throws a NullPointerException before any
				// picker intent is created.
				Objects.requireNonNull(deckDirectory);
				b.saveDir(deckDirectory);
				b.createIntent(new DeckEditorLaunchCoverEditor1(editor));
				break;
			}
			case 5: { // DeckTableClothEditor.addNewTableCloth
				final DeckTableClothEditor editor = (DeckTableClothEditor) owner;
				final Context context = editor.safeContext;
				final String title = editor.getString(StringResources.image_source);
				final List<String> options = ArraysKt.asList(new String[]{editor.getString(StringResources.solid_color), editor.getString(StringResources.full_screen_image), editor.getString(StringResources.tile_image), editor.getString(StringResources.from_another_deck)});
				// Unlike the other list dialogs, the choice callback here is supplied by the
				// editor, and the same callback is also passed to Cancel.
				final kotlin.jvm.functions.Function1 pick = editor.getOnPicked();
				CharSequence[] choices = options.toArray(new String[0]);
				AlertDialogBuilder builder = new AlertDialogBuilder(context);
				((AlertDialogParams) builder.params).title = title;
				builder.setItems(choices, new OptionClickListener(options, pick, 0));
				builder.setNegativeButton(context.getString(StringResources.cancel), new ConfirmClickListener(0, pick));
				builder.create().show();
				break;
			}
			default: { // UserSpreads.onCreateView
				final UserSpreads self = (UserSpreads) owner;
				final Context context = self.safeContext;
				if (AppPreferences.isProUser(context)) {
					int action = IdResources.action_userSpreads_to_spreadEditor;
					Bundle bundle = new Bundle();
					// The editor is opened with spreadID set to 0 in its arguments bundle.
					bundle.putInt("spreadID", 0);
					NavController controller = self.safeNavController;
					// safeNavigate is given the action id and the bundle on the screen's stored
					// NavController.
					NavControllerKt2.safeNavigate(controller, action, bundle);
				} else {
					// Users who are not Pro get the screen's prompt, and its completion callback
					// does nothing.
					self.showProFeaturePrompt(() -> kotlin.Unit.INSTANCE);
				}
				break;
			}
		}
	}
}
