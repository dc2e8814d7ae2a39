package me.lanlavan.tarotnumerology.ui.tarot

import android.support.v4.media.session.SessionPreferences
import preferences.AppPreferences

// Marks the reversed-cards prompt as shown and enables reversed cards on a positive answer
internal val DignityAnswerHandler: (Boolean) -> Unit = { reversedCardsEnabled: Boolean ->
    val events = SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", HashSet()) ?: HashSet()
    HashSet<String>(events).apply { add("oneTimePromptCardDignity") }.let { SessionPreferences.sharedPreferences.edit().putStringSet("oneTimeEvents", it).apply() }
    if (reversedCardsEnabled) {
        // Only Yes writes the flag. No leaves any earlier value untouched.
        AppPreferences.sharedPreferences.edit().apply {
            putBoolean("ReversedCardsEnabled", true)
            // This calls the editor's apply, so the write is asynchronous.
            apply()
        }
    }
}
