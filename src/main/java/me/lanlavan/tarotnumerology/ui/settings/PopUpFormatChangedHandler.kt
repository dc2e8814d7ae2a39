/*
 * Saves a newly chosen daily forecast pop-up format, brings the stored forecast data in line with
 * it, and then updates the preference summary with the new format's label.
 */
package me.lanlavan.tarotnumerology.ui.settings

import androidx.preference.Preference
import preferences.AppPreferences as SharedPreferencesWrapper
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.forecasting.ForecastDayPopUpFormat
import me.lanlavan.tarotnumerology.forecasting.cleanUpOldForecasts
import java.io.File

internal class PopUpFormatChangedHandler(val preference: Preference, val settings: ForecastSettings): (ForecastDayPopUpFormat?) -> Unit {

    override fun invoke(p1: ForecastDayPopUpFormat?) {
        // A null choice leaves the stored value, the files and the summary untouched.
        val selectedFormat = p1 ?: return
        SharedPreferencesWrapper.sharedPreferences.edit().putInt("DailyForecastPopUpFormat", selectedFormat.value).apply()

        // Off removes Cartomancy/daily_forecasts.json only when notifications are also off, and a
        // missing key counts as off. Any other format calls cleanUpOldForecasts instead.
        if(selectedFormat == ForecastDayPopUpFormat.Off) {
            // Without pop-ups or notifications the stored daily forecasts are no longer needed
            if(!SharedPreferencesWrapper.sharedPreferences.getBoolean("DailyForecastNotifications", false)) {
                val externalFileDir = settings.safeContext.getExternalFilesDir(null)
                val directory = File(externalFileDir, "Cartomancy")
                if(directory.exists()) {
                    File(directory, "daily_forecasts.json").delete()
                }
            }
        }
        else {
            settings.safeContext.cleanUpOldForecasts()
        }

        // The summary is rebuilt in every non-null case, including after the file deletion.
        preference.summary = "[${settings.safeContext.getString(selectedFormat.labelRes)}]${settings.getString(R.string.popUpForecastFormatConfigDescription)}"
    }
}
