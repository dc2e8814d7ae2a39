/*
 * Stores the CardStatsRetroBralaRia switch value and then starts or stops the related background
 * work to match it.
 */
package me.lanlavan.tarotnumerology.ui.settings

import androidx.preference.SwitchPreferenceCompat
import androidx.work.WorkManager
import preferences.AppPreferences as SharedPreferencesWrapper
import me.lanlavan.tarotnumerology.aiservices.RetroReadingsManager

internal class RetroBralaRiaChangedHandler(val settings: ForecastSettings): (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        val value = p1
        SharedPreferencesWrapper.sharedPreferences.edit().putBoolean("CardStatsRetroBralaRia", value).apply()

        // Turning it on sets up the reading service. Turning it off also unticks the switch and
        // cancels the monthly and yearly unique work, whose names must match those used when that
        // work was enqueued.
        if(value) {
            RetroReadingsManager.setupRetroAnalysisReadingService(settings.safeContext)
        } else {
            settings.findPreference<SwitchPreferenceCompat>("CardStatsRetroBralaRia")?.isChecked = false

            WorkManager.getInstance(settings.safeContext).cancelUniqueWork("MonthlyAnylsisReadingWork")
            WorkManager.getInstance(settings.safeContext).cancelUniqueWork("YearlyAnylsisReadingWork")
        }
    }
}
