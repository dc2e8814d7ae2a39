/*
 * Handles the Done action for a table cloth name field shown in either a colour picker or an image
 * picker fragment. Mode 0 casts owner to the colour picker, and any other value casts it to the
 * image picker. On Done, the listener moves focus to the root view and hides the keyboard through
 * the owner's safeContext. It then copies the trimmed name into tableCloth.title. Nothing is
 * written to storage here.
 */
package app.spread

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import me.lanlavan.tarotnumerology.ui.tarot.DeckClothColorPicker
import me.lanlavan.tarotnumerology.ui.tarot.DeckClothImagePicker

class TableClothTitleListener : TextView.OnEditorActionListener {
    val owner: Fragment
    val mode: Int // 0 colour picker, otherwise image picker

    constructor(owner: Fragment, mode: Int) {
        this.mode = mode
        this.owner = owner
    }

    override fun onEditorAction(v: TextView, actionId: Int, @Suppress("UNUSED_PARAMETER") event: KeyEvent?): Boolean {
        return when (mode) {
            0 -> {
                // The cast runs before the Done check, so owner must be a DeckClothColorPicker
                // whenever mode is 0. Otherwise any editor action throws.
                val dce = owner as DeckClothColorPicker
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    v.clearFocus()
                    dce.rootView.requestFocus()
                    val imm = dce.safeContext.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(dce.rootView.windowToken, 0)
                    // The title is read from the owner's nameEditText, not from v. So the stored
                    // text comes from that field whatever view fired the action.
                    dce.tableCloth.title = dce.nameEditText.text.toString().trim()
                    true
                } else false
            }
            else -> {
                val dce = owner as DeckClothImagePicker
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    v.clearFocus()
                    dce.rootView.requestFocus()
                    val imm = dce.safeContext.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(dce.rootView.windowToken, 0)
                    // As in the colour branch, the title is set only in memory and is trimmed, so
                    // "  Velvet " becomes "Velvet".
                    dce.tableCloth.title = dce.nameEditText.text.toString().trim()
                    true
                } else false
            }
        }
    }
}
