package app.listeners

import androidx.preference.Preference

/**
 * Change listener of the settings screens' switches (index: 7 auto-delete old forecasts, 8 and 9
 * the numerology switches, 10 to 12 the cartomancy switches). It lets each new value be stored
 * in the screen's preference file.
 */
class PreferenceChangeHandler(val index: Int) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?) = true
}
