/*
 * Handles the keyboard Done action for a text field in either a card editor or a new-deck screen.
 * The constructor used fixes mode, and onEditorAction casts owner to match that mode. On Done,
 * both modes take focus off the field and hide the soft keyboard using the owner's root view
 * window token. Only card edit mode stores anything: it sets the card name and saves the suit's
 * cards to the deck directory. Any other action returns false, so the default handling still runs.
 */
package app.spread

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.io.File
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.ui.tarot.DeckCardEditor
import me.lanlavan.tarotnumerology.ui.tarot.DeckCreateNew

class CardEditActionListener : TextView.OnEditorActionListener {
    val owner: Fragment
    val editText: EditText
    /**
     * Only the constructors set this: 0 comes from the DeckCardEditor constructor, and 1 comes
     * from the DeckCreateNew one.
     */
    val mode: Int // 0 card edit, 1 deck create

    constructor(dce: DeckCardEditor, edit: EditText) {
        mode = 0
        owner = dce
        editText = edit
    }

    constructor(edit: EditText, dcn: DeckCreateNew) {
        mode = 1
        owner = dcn
        editText = edit
    }

    override fun onEditorAction(v: TextView, actionId: Int, @Suppress("UNUSED_PARAMETER") event: KeyEvent?): Boolean {
        return when (mode) {
            0 -> {
                // The cast runs on every action, even before the Done check. It holds because mode
                // 0 is only set together with a DeckCardEditor owner.
                val dce = owner as DeckCardEditor
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    v.clearFocus()
                    dce.rootView.requestFocus()
                    val imm = dce.requireContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(dce.rootView.windowToken, 0)
                    // The name is trimmed, so "  The Fool " is stored as "The Fool". It is set
                    // even when the save below is skipped.
                    dce.card.name = editText.text.toString().trim()
                    // If suits is null, no suit matches suitId, or its cards value is null, the
                    // chain stops and nothing is saved. The listener still returns true.
                    dce.deckManager.deck.suits
                        ?.find { it.id == dce.suitId }
                        ?.cards
                        ?.let { cards -> DeckLibrary.saveUserSuitToDeckDirectory(dce.suit.cards, File(dce.deckManager.deckDirectory, cards)) }
                    true
                } else false
            }
            else -> {
                val dcn: DeckCreateNew = owner as DeckCreateNew
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // New-deck mode clears focus on editText rather than v, does not move focus to
                    // the root view, and stores no text.
                    editText.clearFocus()
                    val imm = dcn.requireContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(dcn.rootView.windowToken, 0)
                    true
                } else false
            }
        }
    }
}
