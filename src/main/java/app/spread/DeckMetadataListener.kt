/*
 * Handles the Done action for a deck editor's title or authors field. The constructor's type picks
 * the field: 0 means title, and any other value means authors. On Done, the field loses focus to
 * the root view and the keyboard is hidden. The text is then written into deckManager.deck, and
 * the whole deck is saved with DeckLibrary.saveUserDeckToDirectory. Other actions return false.
 */
package app.spread

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.ui.tarot.DeckEditor

class DeckMetadataListener : TextView.OnEditorActionListener {
    val editor: DeckEditor
    val editText: EditText
    val mode: Int // 0 title, otherwise authors

    constructor(de: DeckEditor, edit: EditText, type: Int) {
        mode = type
        editor = de
        editText = edit
    }

    override fun onEditorAction(v: TextView, actionId: Int, @Suppress("UNUSED_PARAMETER") event: KeyEvent?): Boolean {
        return when (mode) {
            0 -> {
                val dpe: DeckEditor = editor
                val edit: EditText  = editText
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    v.clearFocus()
                    dpe.rootView.requestFocus()
                    val imm = dpe.requireContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(dpe.rootView.windowToken, 0)
                    // The title is stored as typed and is not trimmed, unlike each author name.
                    dpe.deckManager.deck.title = edit.text.toString()
                    // The !! throws if deckDirectory is null. By then the new title is already set
                    // in memory but not saved.
                    DeckLibrary.saveUserDeckToDirectory(dpe.deckManager.deck, dpe.deckManager.deckDirectory!!)
                    true
                } else false
            }
            else -> {
                val dpe: DeckEditor = editor
                val edit: EditText  = editText
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    v.clearFocus()
                    dpe.rootView.requestFocus()
                    val imm = dpe.requireContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(dpe.rootView.windowToken, 0)
                    // The text is split on commas and each part is trimmed, so "Ann, Bob ,Cy"
                    // becomes [Ann, Bob, Cy]. Empty text gives one empty entry, and "Ann," gives
                    // [Ann, ""].
                    dpe.deckManager.deck.authors = edit.text.toString().split(",").map { it.trim() }
                    DeckLibrary.saveUserDeckToDirectory(dpe.deckManager.deck, dpe.deckManager.deckDirectory!!)
                    true
                } else false
            }
        }
    }
}
