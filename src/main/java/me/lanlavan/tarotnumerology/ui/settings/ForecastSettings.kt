package me.lanlavan.tarotnumerology.ui.settings

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.listeners.PreferenceChangeHandler
import me.lanlavan.tarotnumerology.ui.settings.ForecastFormatListener as FormatPreferenceClickListener
import preferences.AppPreferences as SharedPreferencesWrapper
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.forecasting.ForecastDayGuideFormat
import me.lanlavan.tarotnumerology.forecasting.ForecastDayPopUpFormat

/**
 * Settings screen for forecast options. Every listener and handler built here holds this fragment
 * and reads its safeContext, so they must not run before onAttach.
 */
class ForecastSettings : PreferenceFragmentCompat() {

    /**
     * Context the fragment is attached to.
     */
    lateinit var safeContext: Context

    /**
     * Called before the Fragment's view is created.
     *
     * @param context The Context that the Fragment is associated with.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onCreatePreferences runs after onAttach, so the handlers created there always find
        // safeContext set. Reading it before attach throws UninitializedPropertyAccessException.
        this.safeContext = context
    }

    /**
     * Called during Fragment creation.
     *
     * @param savedInstanceState Optional Bundle containing the saved state.
     * @param rootKey Optional String representing the root key for Preferences.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Set up the preference data store to store user preferences
        preferenceManager.sharedPreferencesName = "UserPreferences"

        // Load the forecast preferences
        setPreferencesFromResource(R.xml.forecast_preferences, rootKey)

        // Set the toolbar title
        (activity as? AppCompatActivity)?.supportActionBar?.title = "Forecast Settings"

        findPreference<SwitchPreferenceCompat>("DailyForecastNotifications")?.onPreferenceChangeListener = ForecastSettingsListener(this, 2)

        val popUpFormatSetting = findPreference<Preference>("DailyForecastPopUpFormat")

        // Show the current pop-up format in the summary
        val popUpFormatValue = ForecastDayPopUpFormat.values()[SharedPreferencesWrapper.sharedPreferences.getInt("DailyForecastPopUpFormat", 0)]
        // The stored int is used as a position in values(). When nothing is stored it is 0, the
        // first constant. The summary reads "[label]description", the same form the change handler
        // writes.
        popUpFormatSetting?.summary = "[${safeContext.getString(popUpFormatValue.labelRes)}]${getString(R.string.popUpForecastFormatConfigDescription)}"

        popUpFormatSetting?.onPreferenceClickListener = FormatPreferenceClickListener(this, popUpFormatSetting, 0)

        val guideFormatSetting = findPreference<Preference>("DailyForecastGuideFormat")

        // Show the current guide format in the summary
        val dayGuideFormatValue = ForecastDayGuideFormat.values()[SharedPreferencesWrapper.sharedPreferences.getInt("DailyForecastGuideFormat", 0)]
        guideFormatSetting?.summary = "[${this.safeContext.getString(dayGuideFormatValue.labelRes)}]${getString(R.string.forecastGuideFormatConfigDescription)}"

        val guideFormatSettingTemp = findPreference<Preference>("DailyForecastGuideFormat")
        // guideFormatSetting is passed and may be null; GuideFormatChangedHandler accepts a
        // nullable preference and then only stores the value.
        guideFormatSettingTemp?.onPreferenceClickListener = FormatPreferenceClickListener(this, guideFormatSetting, 1)

        findPreference<SwitchPreferenceCompat>("CardStatsRetroBralaRia")?.onPreferenceChangeListener = ForecastSettingsListener(this, 0)

        findPreference<SwitchPreferenceCompat>("AutoDeleteOldForecasts")?.onPreferenceChangeListener = PreferenceChangeHandler(7)

        val timePref = findPreference<Preference>("daily_forecast_reminder_time")
        // No custom data store is set, so the manager returns the "UserPreferences" file here
        // rather than null.
        val sharedPreferences = preferenceManager.sharedPreferences!!
        if(sharedPreferences.contains("daily_forecast_reminder_time").not()) {
            // Seeds a default time so the summary and reminder have a value before the user ever
            // picks one. apply() updates the in-memory map at once, so the read below already sees
            // it.
            sharedPreferences.edit().putString("daily_forecast_reminder_time", "08:00").apply()
        }
        // With the default this shows "[08:00]" followed by the description.
        timePref?.summary = "[${sharedPreferences.getString("daily_forecast_reminder_time", "08:00")}]${getString(R.string.time_for_daily_forecast_reminder_notification)}"

        timePref?.onPreferenceClickListener = ForecastSettingsListener(this, 3)

        findPreference<Preference>("ResetTarotCardStats")?.onPreferenceClickListener = ForecastSettingsListener(this, 1)
    }
}
