package android.support.v4.media.session

import android.content.SharedPreferences

/**
 * The "oneTimeEventsPreferences" store, set by App.onCreate: the set "oneTimeEvents" names each
 * one-time prompt already shown.
 */
object SessionPreferences {
    lateinit var sharedPreferences: SharedPreferences

    @JvmStatic
    fun shouldShowOneTimeEvent(event: String): Boolean =
        sharedPreferences.getStringSet("oneTimeEvents", null)?.contains(event) != true

    @JvmStatic
    fun markOneTimeEventShown(event: String) {
        val events = HashSet(sharedPreferences.getStringSet("oneTimeEvents", HashSet()) ?: HashSet())
        events.add(event)
        sharedPreferences.edit().putStringSet("oneTimeEvents", events).apply()
    }
}
