package me.lanlavan.tarotnumerology.ui.numerology

import android.support.v4.media.session.SessionPreferences as a_2
import java.util.HashSet

internal object IntroAction : () -> Unit {

    override fun invoke() {
        // getStringSet's returned set must not be modified, so a copy is edited and written back.
        val items  = a_2.sharedPreferences.getStringSet("oneTimeEvents", HashSet()) ?: HashSet()
        val copy = HashSet(items)
        copy.add("oneTimeUserFirstNumerologyView")
        a_2.sharedPreferences.edit().putStringSet("oneTimeEvents", copy).apply()
    }
}
