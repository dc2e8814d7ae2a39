/*
 * Handles the Done key on a suit-name field: it drops focus, hides the soft keyboard and writes
 * the typed text into the suit's title. When the new title is non-empty and differs from the old
 * one, it saves the deck and asks whether to rewrite that suit's card names; on yes it swaps the
 * old title for the new one within them, saves the suit's card file and refreshes the editor's
 * cards.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import dialogs.AlertDialogBuilder
import app.core.ConfirmClickListener as DialogChoiceListener
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.DeckSuit
import compat.AlertDialogParams
import java.io.File

class SuitNameEditListener(
	private val editor          : DeckSuitEditor,
	private val suit            : DeckSuit?,
	private val userSuitNameText: EditText
): TextView.OnEditorActionListener {
	/**
	 * Runs in the editor's scope, so rootView, deckManager, suitCards and the other unqualified
	 * members belong to the editor. Any action other than Done returns false and is left to
	 * default handling; Done returns true once handled.
	 */
	override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?) = editor.run {
		if (actionId != EditorInfo.IME_ACTION_DONE) false
		else {
			v.clearFocus()
			rootView.requestFocus()
			val context = requireContext()
			(context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(rootView.windowToken, 0)
			// The old title is read before the assignment below because it becomes the search term
			// for the replacement.
			val oldName = suit?.title!!
			val newName = userSuitNameText.text.toString()
			suit.title = newName
			if (newName.isNotEmpty() && oldName != newName) {
				DeckLibrary.saveUserDeckToDirectory(deckManager.deck, deckManager.deckDirectory!!)
				val dialogContext = safeContext
				val message = "Search this suit's card names for '$oldName' and replace with '$newName' ?"
				val onChoice: (Boolean) -> Unit = { confirm ->
					if (confirm) {
						val deck = deckManager.deck
						for (card in suitCards.cards.values)
							if (card.suit == suit.id)
								with (card.name) {
									// Case-insensitive scan: at an index where oldName matches
									// ignoring case, newName is appended and the index skips the
									// whole match; otherwise one character is copied. With oldName
									// "Cups" and newName "Chalices", "Page of cups" becomes "Page
									// of Chalices".
									if (contains(oldName, true)) {
										val sb = StringBuilder()
										var i = 0
										while (i < length) {
											if (!regionMatches(i, oldName, 0, oldName.length, true)) {
												sb.append(get(i++))
												continue
											}
											sb.append(newName)
											i += oldName.length
										}
										card.name = sb.toString()
									}
								}
						// card names live in the suit's own file
						DeckLibrary.saveUserSuitToDeckDirectory(suitCards.cards, File(deckManager.deckDirectory, suit.cards))
						refreshCards()
					}
				}
				val builder = AlertDialogBuilder(dialogContext)
				val params = builder.params as AlertDialogParams
				params.title = "Search & Replace"
				params.message = message
				builder.setPositiveButton(dialogContext.getString(R.string.yes), DialogChoiceListener(3, onChoice))
				builder.setNegativeButton(dialogContext.getString(R.string.no), DialogChoiceListener(4, onChoice))
				builder.create().show()
			}
			true
		}
	}
}
