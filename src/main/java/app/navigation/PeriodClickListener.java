/*
 * Handles a click on the numerology user profile fragment by working out one number for the date
 * in calendar and navigating to the description screen with it. The type fixed at construction
 * chooses the computation. Personal day, month and year come from Numerology, using the clicked
 * date and the profile's own calendar. Otherwise a PeriodsOfYear is built, which also takes the
 * full name. Each branch builds a header from the number and a localized label, then navigates
 * through the fragment's nav controller.
 */
package app.navigation;

import android.view.View;

import androidx.navigation.fragment.FragmentKt;

import java.util.Calendar;

import app.resources2.StringResources;
import me.lanlavan.tarotnumerology.numerology.Numerology;
import me.lanlavan.tarotnumerology.numerology.PeriodsOfYear;
import me.lanlavan.tarotnumerology.ui.numerology.NumerologyUserProfile;

public final class PeriodClickListener implements View.OnClickListener {
    // 0: personal day, 1: personal month, 2: period of the year, otherwise: personal year
    public final int type;
    public final Calendar calendar;
    public final NumerologyUserProfile profile;

    public PeriodClickListener(Calendar calendar, NumerologyUserProfile profile, int type) {
        this.type = type;
        this.calendar = calendar;
        this.profile = profile;
    }

    /**
     * The two-argument form always uses type 2, the period branch. Its parameters come in the
     * opposite order to the three-argument constructor.
     */
    public PeriodClickListener(NumerologyUserProfile profile, Calendar calendar) {
        this.type = 2;
        this.profile = profile;
        this.calendar = calendar;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                int personalDay = Numerology.Companion.personalDay(calendar, profile.getCalendar());
                String header = personalDay + " " + profile.getString(StringResources.personal_day);
                FragmentKt.findNavController(profile).navigate(new NumerologyDescriptionDirections(personalDay, "day", header));
                return;
            }
            case 1: {
                int personalMonth = Numerology.Companion.personalMonth(calendar, profile.getCalendar());
                String header = personalMonth + " " + profile.getString(StringResources.personal_month);
                FragmentKt.findNavController(profile).navigate(new NumerologyDescriptionDirections(personalMonth, "month", header));
                return;
            }
            case 2: {
                // The name, as the profile itself passes it, since the third period uses it.
                PeriodsOfYear year = new PeriodsOfYear(profile.getCalendar(), profile.getFullName(), calendar);
                String label = profile.getString(StringResources.period);
                // The header reads as "<period name> <label>: <number>", while the scope joins
                // "period" with the period value. For example, a period of 2 gives the scope
                // "period2".
                String header = year.getSPeriod() + " " + label + ": " + year.getNumber();
                String scope = "period" + year.getPeriod();
                int number = year.getNumber();
                FragmentKt.findNavController(profile).navigate(new NumerologyDescriptionDirections(number, scope, header));
                return;
            }
            // Any type other than 0, 1 or 2 falls through to the personal year.
            default: {
                int personalYear = Numerology.Companion.personalYear(calendar, profile.getCalendar());
                String header = personalYear + " " + profile.getString(StringResources.personal_year);
                FragmentKt.findNavController(profile).navigate(new NumerologyDescriptionDirections(personalYear, "year", header));
                return;
            }
        }
    }
}
