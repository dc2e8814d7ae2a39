/*
 * Saves a newly chosen daily forecast guide format and refreshes the preference summary to show
 * its label in brackets, followed by the fixed description.
 */
package me.lanlavan.tarotnumerology.ui.settings

import androidx.preference.Preference
import preferences.AppPreferences as SharedPreferencesWrapper
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.forecasting.ForecastDayGuideFormat

internal class GuideFormatChangedHandler(val preference: Preference?, val settings: ForecastSettings): (ForecastDayGuideFormat?) -> Unit {

    override fun invoke(p1: ForecastDayGuideFormat?) {
        // A null choice returns at once, so neither the stored value nor the summary changes.
        val selectedFormat = p1 ?: return
        SharedPreferencesWrapper.sharedPreferences.edit().putInt("DailyForecastGuideFormat", selectedFormat.value).apply()
        preference?.summary = "[${settings.safeContext.getString(selectedFormat.labelRes)}]${settings.getString(R.string.forecastGuideFormatConfigDescription)}"
    }
}
