/*
 * Opens the numerology description for the current period of the year. This happens only when
 * ForecastingHome has both a birth date and a non-empty full name. PeriodsOfYear works out the
 * period and its number from today's date, the name and the birth date. Its output becomes the
 * scope and header for the description screen. When either value is missing, an input dialog asks
 * for the name instead.
 */
package me.lanlavan.tarotnumerology.ui.forecasting;

import app.core.DialogHelper;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import androidx.navigation.NavController;

import java.util.Calendar;

import me.lanlavan.tarotnumerology.numerology.PeriodsOfYear;

import app.resources2.StringResources;

import app.tarot.layout.ForecastingToDescriptionDirections;

import app.navigation.NavControllerKt2;

public final class NumerologySectionClickListener implements View.OnClickListener {
    public final ForecastingHome home;

    public NumerologySectionClickListener(ForecastingHome forecastingHome) {
        this.home = forecastingHome;
    }

    @Override
    public final void onClick(View view) {
        ForecastingHome forecastingHome = this.home;
        Intrinsics.checkNotNullParameter(forecastingHome, "this$0");
        // Both checks must pass to navigate. A zero birth date or an empty or null name falls
        // through to the dialog below.
        if (forecastingHome.birthDate != 0L) {
            String name = forecastingHome.fullName;
            if (name != null && name.length() > 0) {
                String fullName = forecastingHome.fullName;
                Calendar birthCalendar = forecastingHome.birthCalendar;
                Calendar currentCalendar = forecastingHome.todayCalendar;
                // The period depends on today's date, so the same user can land on a different
                // period on a different day.
                PeriodsOfYear periodsOfYear = new PeriodsOfYear(currentCalendar, fullName, birthCalendar);
                String periodLabel = forecastingHome.getString(StringResources.period);
                Intrinsics.checkNotNullExpressionValue(periodLabel, "getString(...)");
                // For example, if getSPeriod returns "2nd", the label is "Period" and the number
                // is 7, the header reads "2nd Period: 7".
                String header = periodsOfYear.getSPeriod() + " " + periodLabel + ": " + periodsOfYear.getNumber();
                // For example, period 2 gives the scope "period2".
                String scope = "period" + periodsOfYear.getPeriod();
                int number = periodsOfYear.getNumber();
                Intrinsics.checkNotNullParameter(scope, "scope");
                Intrinsics.checkNotNullParameter(header, "header");
                ForecastingToDescriptionDirections directions = new ForecastingToDescriptionDirections(number, scope, header);
                NavController navController = forecastingHome.safeNavController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeNavController");
                    throw null;
                }
                NavControllerKt2.safeNavigate(navController, directions);
                return;
            }
        }
        // Reached whenever the birth date or the name is missing, not only when the name is
        // missing.
        Context context = forecastingHome.safeContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("safeContext");
            throw null;
        }
        String title = forecastingHome.getString(StringResources.name_required);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        String message = forecastingHome.getString(StringResources.birthdate_and_full_name_are_required);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        // FullNameChangedAction receives the dialog's result. No navigation happens until the user
        // taps the section again.
        DialogHelper.showInputDialog(context, title, message, null, new FullNameChangedAction(forecastingHome));
    }
}
