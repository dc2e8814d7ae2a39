/*
 * Opens one of two format dialogs from a preference click. Code 0 shows the daily forecast popup
 * format picker, and any other code shows the daily forecast guide picker. Each dialog gets a
 * handler built from the tips preference and the ForecastSettings, and both branches report the
 * click as handled.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import android.content.Context;

import androidx.preference.Preference;

import app.core.DialogHelper;

import preferences.PreferenceClickListener;

import app.resources2.StringResources;

public final class ForecastFormatListener implements PreferenceClickListener {

    public final int switching_field;
    public final ForecastSettings settings;
    /**
     * Passed to the change handlers together with the settings; the clicked preference argument
     * itself is not used.
     */
    public final Preference tips;

    public ForecastFormatListener(ForecastSettings forecastSettings, Preference preference, int i) {
        switching_field = i;
        settings = forecastSettings;
        tips = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (switching_field) {
            case 0:
                {
                    Context context = settings.safeContext;
                    DialogHelper.showForecastDayPopUpDialog(context,
                            "Pick a format for your daily forecast popup",
                            new PopUpFormatChangedHandler(tips, settings));
                    return true;
                }
            default:
                {
                    Context context = settings.safeContext;
                    String string = settings.getString(StringResources.pick_a_format_for_your_daily_forecast_guide);
                    DialogHelper.showForecastDayGuideDialog(context, string,
                            new GuideFormatChangedHandler(tips, settings));
                    return true;
                }
        }
    }
}
