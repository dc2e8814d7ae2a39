/*
 * Guide-format chooser callback: it shows the chosen format's title on the button and saves its
 * storedValue under DailyForecastGuideFormat.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.widget.Button
import preferences.AppPreferences
import me.lanlavan.tarotnumerology.forecasting.ForecastDayGuideFormat

class GuideFormatSaver(
    private val button: Button,
    private val spreadTimeScale: SpreadTimeScale

) : (ForecastDayGuideFormat?) -> Unit {

    override fun invoke(format: ForecastDayGuideFormat?) {
        // A null choice is ignored, so the label and the saved value both stay as they were.
        format?.let {
            button.text = spreadTimeScale.getString(it.titleRes)

            val prefs = AppPreferences.sharedPreferences

            prefs.edit()
                .putInt("DailyForecastGuideFormat", it.storedValue)
                .apply()
        }
    }
}
