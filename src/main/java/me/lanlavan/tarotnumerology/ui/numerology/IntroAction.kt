/*
 * Marks the numerology intro dialog as shown by adding its marker to the "oneTimeEvents" set in
 * session preferences.
 */
package me.lanlavan.tarotnumerology.ui.numerology

import android.support.v4.media.session.SessionPreferences
import java.util.HashSet

internal object IntroAction : () -> Unit {

    override fun invoke() {
        val items  = SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", HashSet()) ?: HashSet()
        // Copied because the set returned by getStringSet must not be modified in place.
        val copy = HashSet(items)
        copy.add("oneTimeUserFirstNumerologyView")
        SessionPreferences.sharedPreferences.edit().putStringSet("oneTimeEvents", copy).apply()
    }
}
