/*
 * On a non-empty name, saves it as the user's full name, updates the forecast screen's field and
 * redraws its numerology section; an empty name changes nothing.
 */
package me.lanlavan.tarotnumerology.ui.forecasting

import preferences.AppPreferences

internal class FullNameChangedAction constructor(private val home: ForecastingHome) :
    Function1<String, Unit> {
    override operator fun invoke(name: String) {
        if (name.isNotEmpty()) {
            val prefs = AppPreferences.sharedPreferences.edit()
            if (name.isEmpty()) prefs.remove("UsersFullName") else prefs.putString(
                "UsersFullName",
                name
            )
            prefs.apply()
            home.fullName = name
            home.displayNumerologySectionElements()
        }
    }
}
