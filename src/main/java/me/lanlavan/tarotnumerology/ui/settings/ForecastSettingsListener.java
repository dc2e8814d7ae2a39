/*
 * Reacts to changes and clicks on forecast settings, with an integer code choosing the behaviour.
 * As a change listener, code 0 handles the retrospective reading switch. Subscribers are offered a
 * confirmation, while for non-subscribers, or when the switch is turned off, it stores false and
 * cancels the monthly and yearly work. Other codes handle the daily forecast notification setting.
 * As a click listener, code 1 asks before resetting stats and other codes open a time picker
 * seeded from the stored reminder time. The state it shares with the rest of the app is shared
 * preferences under fixed keys and WorkManager unique work names.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import compat.AlertDialogParams;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.Preference;

import app.core.ConfirmClickListener;
import app.core.DialogHelper;
import app.core.ThemeColors;

import dialogs.AlertDialogBuilder;

import me.lanlavan.tarotnumerology.aiservices.AIServicesManager;
import me.lanlavan.tarotnumerology.aiservices.AIServicesManagerFactory;
import me.lanlavan.tarotnumerology.forecasting.Forecaster;

import preferences.PreferenceChangeListener;
import preferences.PreferenceClickListener;

import preferences.AppPreferences;

import app.resources2.StringResources;

import androidx.work.WorkManager;

public final class ForecastSettingsListener implements PreferenceChangeListener, PreferenceClickListener {

    /**
     * The two switches test different codes: changes split on 0, clicks split on 1, so a listener
     * built with 0 opens the time picker when clicked.
     */
    public final int switching_field;

    public final ForecastSettings settings;

    public ForecastSettingsListener(ForecastSettings forecastSettings, int i) {
        switching_field = i;
        settings = forecastSettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ForecastSettings self = settings;
        switch (switching_field) {
            case 0:
                // A non-Boolean value skips all handling and the change is still accepted.
                if (newValue instanceof Boolean) {
                    if ((Boolean) newValue) {
                        AIServicesManager instance = AIServicesManager.instance;
                        Context context = self.safeContext;
                        if (AIServicesManagerFactory.getInstance(context).subscribed) {
                            Context dialogContext = self.safeContext;
                            String title = self.getString(StringResources.ai_retrospective_reading);
                            String message = self.getString(StringResources.ai_subscriber_ask_retro_readings_yes_no);
                            // For subscribers the change is accepted, and
                            // RetroBralaRiaChangedHandler receives the yes or no answer.
                            DialogHelper.showYesNoDialog(dialogContext, title, message, ThemeColors.colorPink,
                                    ThemeColors.colorPurple, ThemeColors.colorBlue,
                                    new RetroBralaRiaChangedHandler(self));
                        } else {
                            Context dialogContext = self.safeContext;
                            AlertDialogBuilder builder = new AlertDialogBuilder(dialogContext);
                            AlertDialogParams params = (AlertDialogParams) builder.params;
                            params.title = "Subscription Required";
                            params.message = "This is an AI Readings subscription only feature.";
                            // Non-subscribers see a notice; then the stored flag is forced to
                            // false and any queued monthly and yearly work is cancelled.
                            app.core.CompiledSteps.showWithPositiveButton(null, builder, dialogContext.getString(StringResources.ok));
                            SharedPreferences prefs = AppPreferences.sharedPreferences;
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putBoolean("CardStatsRetroBralaRia", false);
                            edit.apply();
                            Context workContext = self.safeContext;
                            // These names must match the unique names used when the work was
                            // enqueued.
                            WorkManager.getInstance(workContext).cancelUniqueWork("MonthlyAnylsisReadingWork");
                            WorkManager.getInstance(workContext).cancelUniqueWork("YearlyAnylsisReadingWork");
                            // Returning false rejects the change, so the switch stays off.
                            return false;
                        }
                    } else {
                        // Turning the switch off stores false and cancels the same two work names,
                        // so both paths leave no monthly or yearly work queued.
                        SharedPreferences prefs2 = AppPreferences.sharedPreferences;
                        SharedPreferences.Editor edit2 = prefs2.edit();
                        edit2.putBoolean("CardStatsRetroBralaRia", false);
                        edit2.apply();
                        Context workContext = self.safeContext;
                        WorkManager.getInstance(workContext).cancelUniqueWork("MonthlyAnylsisReadingWork");
                        WorkManager.getInstance(workContext).cancelUniqueWork("YearlyAnylsisReadingWork");
                    }
                }
                return true;
            default:
                // A Boolean, true or false, stores the notification flag and cleans up old
                // forecasts; any other value type cancels all forecast notifications.
                if (newValue instanceof Boolean) {
                    boolean enabled = (Boolean) newValue;
                    SharedPreferences prefs = AppPreferences.sharedPreferences;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("DailyForecastNotifications", enabled);
                    editor.apply();
                    Context context = self.safeContext;
                    Forecaster.cleanUpOldForecasts(context);
                } else {
                    Context context = self.safeContext;
                    Forecaster.cancelAllForecastNotifications(context);
                }
                return true;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (switching_field) {
            case 1:
                {
                    ForecastSettings self = settings;
                    Context context = self.safeContext;
                    // Yes and No both go to ResetStatsHandler and are told apart by the codes 3
                    // and 4.
                    ResetStatsHandler onAnswer = new ResetStatsHandler(self);
                    AlertDialogBuilder builder = new AlertDialogBuilder(context);
                    AlertDialogParams params = (AlertDialogParams) builder.params;
                    params.title = "Reset All Stats?";
                    params.message = "Are you sure you want to reset all stats?";
                    builder.setPositiveButton(context.getString(StringResources.yes), new ConfirmClickListener(3, onAnswer));
                    builder.setNegativeButton(context.getString(StringResources.no), new ConfirmClickListener(4, onAnswer));
                    builder.create().show();
                    return true;
                }
            default:
                {
                    ForecastSettings self = settings;
                    SharedPreferences sharedPreferences = AppPreferences.sharedPreferences;
                    // Falls back to 08:00 when nothing is stored; the null check also covers
                    // getString returning null.
                    String text = "08:00";
                    String string = sharedPreferences.getString("daily_forecast_reminder_time", "08:00");
                    if (string != null) {
                        text = string;
                    }
                    // Expects an "HH:mm" string, so "21:05" gives hour 21 and minute 5. A value
                    // without a colon, or with non-digits, makes get(1) or parseInt throw.
                    int hour = Integer.parseInt((String) kotlin.text.StringsKt.split(text, new String[]{":"}, false, 0).get(0));
                    int minute = Integer.parseInt((String) kotlin.text.StringsKt.split(text, new String[]{":"}, false, 0).get(1));
                    Context context = self.safeContext;
                    ReminderTimeSetListener listener = new ReminderTimeSetListener(self);
                    // The true argument selects 24-hour mode, matching the stored format.
                    new TimePickerDialog(context, listener, hour, minute, true).show();
                    return true;
                }
        }
    }
}
