/*
 * Adds the favourite-spreads intro key to the "oneTimeEvents" string set, so FavSpreads no longer
 * schedules the intro.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.SharedPreferences
import android.support.v4.media.session.SessionPreferences as Prefs

// Records that the favourite spreads intro has been seen
object FavSpreadsShowIntro : () -> Unit {
    override operator fun invoke() {
        val preferences: SharedPreferences = Prefs.sharedPreferences
        val set: MutableSet<String> =
            (preferences.getStringSet("oneTimeEvents", HashSet()).orEmpty()).toHashSet()

        val key: String = "oneTimeUserFirstFavSpreadsView"
        set.add(key)

        val prefswrite: SharedPreferences = Prefs.sharedPreferences
        val editor = prefswrite.edit()
        editor.putStringSet("oneTimeEvents", set)
        editor.apply()
    }
}
