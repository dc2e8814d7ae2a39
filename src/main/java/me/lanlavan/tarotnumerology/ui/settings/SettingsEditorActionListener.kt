/*
 * Handles the keyboard action key for two kinds of fields, chosen by the mode given at
 * construction. Mode 0 serves an EditUserAccount screen and only dismisses the keyboard. Any other
 * mode serves the name field of a NumerologyUserProfile. There it saves the new name, refreshes
 * the profile listener, re-runs the birthdate analysis and updates the toolbar title.
 */
package me.lanlavan.tarotnumerology.ui.settings

import android.content.Context
import android.content.SharedPreferences
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.ui.numerology.NumerologyUserProfile
import preferences.AppPreferences
import java.util.Calendar

/**
 * The casts expect fixed pairings. Mode 0 needs a Button view, an EditUserAccount owner and a View
 * extra. Other modes need an EditText view, a NumerologyUserProfile owner and, when a birthdate is
 * set, a Calendar extra.
 */
class SettingsEditorActionListener(view: TextView, owner: Fragment, extra: Any?, mode: Int) : TextView.OnEditorActionListener {

    private val mode: Int = mode

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (this.mode) {
            0 -> {
                // Mode 0 acts only on Done and returns false for any other action, so default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    (this.view as Button).clearFocus()
                    val imm = (this.owner as EditUserAccount).requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow((this.extra as View).windowToken, 0)
                    return true
                }
            }
            else -> {
    // Acts on either the IME Done action or a hardware Enter key as it is released. The keyboard
    // is hidden and focus and cursor are cleared before the text is checked.
    if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
        val str: String = ((this.view as EditText).getText()).toString()
        (((this.owner as NumerologyUserProfile).activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow((this.owner as NumerologyUserProfile).view?.windowToken, 0))
        (this.view as EditText).clearFocus()
        (this.view as EditText).setCursorVisible(false)
        // Blank text leaves every stored name and title unchanged.
        if (str.length > 0) {
            // For the current user, the name goes to shared preferences under "UsersFullName"
            // through apply, which writes asynchronously.
            if ((this.owner as NumerologyUserProfile).isCurrentUser) {
                val editor: SharedPreferences.Editor = AppPreferences.sharedPreferences.edit()
                if (str.length == 0) {
                    editor.remove("UsersFullName")
                } else {
                    editor.putString("UsersFullName", str)
                }
                editor.apply()
                (this.owner as NumerologyUserProfile).fullName = str
                if ((this.owner as NumerologyUserProfile).profileChangeListener != null) (this.owner as NumerologyUserProfile).profileChangeListener!!.refresh()
            } else {
                (this.owner as NumerologyUserProfile).profileManager.deleteProfile((this.owner as NumerologyUserProfile).fullName)
                (this.owner as NumerologyUserProfile).fullName = str
                // For another profile, the entry under the old name has already been deleted, and
                // it is saved again under the new name only when a birthdate is set.
                if ((this.owner as NumerologyUserProfile).birthdate != 0L) (this.owner as NumerologyUserProfile).saveProfile()
                if ((this.owner as NumerologyUserProfile).profileChangeListener != null) (this.owner as NumerologyUserProfile).profileChangeListener!!.refresh()
            }
            // With a birthdate set, the analysis is redrawn for the new name. Then firstName
            // becomes the text before the first space, so "Anna Maria Lee" gives "Anna" for the
            // toolbar title.
            if ((this.owner as NumerologyUserProfile).birthdate != 0L) (this.owner as NumerologyUserProfile).showBirthdateAnalysis((this.owner as NumerologyUserProfile).rootView!!, this.extra as Calendar, (this.owner as NumerologyUserProfile).fullName)
            (this.owner as NumerologyUserProfile).firstName = (this.owner as NumerologyUserProfile).fullName.split(" ")[0]
            ((this.owner as NumerologyUserProfile).activity as? ToolbarHost)?.supportActionBar?.setTitle((this.owner as NumerologyUserProfile).getString(R.string.numerology_for,  (this.owner as NumerologyUserProfile).firstName))
        }
    }
    // In this mode every editor action is reported as handled, even when it is not Done or Enter.
    return true
            }
        }
        // Reached only from mode 0 for actions other than Done.
        return false
    }

    private val owner: Fragment = owner
    private val view: TextView = view
    private val extra: Any? = extra
}
