/*
 * Saves the time picked in the reminder dialog as zero-padded "HH:mm" under
 * daily_forecast_reminder_time and shows it in that preference's summary.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import androidx.preference.Preference;

import java.util.Arrays;

import preferences.AppPreferences;

import app.resources2.StringResources;

public final class ReminderTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final ForecastSettings settings;

    public ReminderTimeSetListener(ForecastSettings forecastSettings) {
        this.settings = forecastSettings;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        ForecastSettings forecastSettings = this.settings;
        // Zero padding keeps the form that ForecastSettingsListener splits on the colon; for
        // example, 7 and 5 give "07:05".
        String time = String.format("%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hourOfDay), Integer.valueOf(minute)}, 2));

        SharedPreferences sharedPreferences = AppPreferences.sharedPreferences;

        SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putString("daily_forecast_reminder_time", time);
        edit.apply();

        // The summary update is skipped if the settings screen has no preference with this key.
        Preference preference = forecastSettings.findPreference("daily_forecast_reminder_time");

        if (preference != null) {
            // The time goes in brackets directly before the localized text, with no space, such as
            // "[07:05]" and then the string.
            preference.setSummary("[" + time + "]" + forecastSettings.getString(StringResources.time_for_daily_forecast_reminder_notification));
        }
    }
}
