/*
 * Handles clicks on the forecasting screen by dispatching on a fixed action code. Code 0 opens the
 * moon calendar bottom sheet and code 1 opens the birth date picker. Codes 2 and 3, and any other
 * value, lead to the personal day, month or year description. Those three branches share one
 * pattern: with a stored birth date they compute the number from birthCalendar and todayCalendar
 * and navigate with ForecastingToDescriptionDirections. Without one they show an alert asking for
 * the date of birth.
 */
package app.tarot.layout;

import dialogs.AlertDialogBuilder;
import compat.AlertDialogParams;
import app.navigation.NavControllerKt2;
import app.resources2.StringResources;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import me.lanlavan.tarotnumerology.numerology.Numerology;
import me.lanlavan.tarotnumerology.ui.forecasting.ForecastingHome;
import me.lanlavan.tarotnumerology.ui.forecasting.MoonCalendarPopUp;

public final class ForecastingClickListener implements View.OnClickListener {
   public final int action;
   public final ForecastingHome home;

   public ForecastingClickListener(ForecastingHome home, int action) {
      this.action = action;
      this.home = home;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         // The home is used here as a plain Fragment so that the popup can be shown through the
         // parent fragment manager.
         Fragment fragment = this.home;
         MoonCalendarPopUp popUp = new MoonCalendarPopUp();
         popUp.show(fragment.getParentFragmentManager(), popUp.getTag());
         break;
      case 1:
         ForecastingHome clickedHome = this.home;
         clickedHome.displayBirthDatePicker();
         break;
      case 2:
         ForecastingHome dayHome = this.home;
         // A birthDate of 0 means no birth date has been entered, so the personal number cannot be
         // computed from birthCalendar.
         if(dayHome.birthDate != 0L) {
            int personalDay = Numerology.Companion.personalDay(dayHome.birthCalendar, dayHome.todayCalendar);
            String dayLabel = dayHome.getString(StringResources.personal_day);
            // The header joins the number and the label with a space; for example, a personal day
            // of 5 gives "5 " followed by the personal_day string.
            String dayHeader = personalDay + " " + dayLabel;
            // The scope word "day" travels in the argument bundle with the number and header, and
            // the description screen uses it to tell the three cases apart.
            ForecastingToDescriptionDirections dayDirections = new ForecastingToDescriptionDirections(personalDay, "day", dayHeader);
            NavController dayController = dayHome.safeNavController;
            NavControllerKt2.safeNavigate(dayController, dayDirections);
            // Returning here keeps the date-of-birth alert below from running once navigation has
            // started.
            return;
         }

         Context dayContext = dayHome.safeContext;
         String dayPrompt = dayHome.getString(StringResources.enter_date_of_birth);
         AlertDialogBuilder dayBuilder = new AlertDialogBuilder(dayContext);
         ((AlertDialogParams)dayBuilder.params).title = dayPrompt;
         ((AlertDialogParams)dayBuilder.params).message = "";
         // The alert has only a title, with an empty message and a single OK button; null is
         // passed as the first argument.
         app.core.CompiledSteps.showWithPositiveButton(null, dayBuilder, dayContext.getString(StringResources.ok));
         return;
      case 3:
         ForecastingHome monthHome = this.home;
         // Same flow as the day branch, with the scope "month" and the personal month number.
         if(monthHome.birthDate != 0L) {
            int personalMonth = Numerology.Companion.personalMonth(monthHome.birthCalendar, monthHome.todayCalendar);
            String monthLabel = monthHome.getString(StringResources.personal_month);
            String monthHeader = personalMonth + " " + monthLabel;
            ForecastingToDescriptionDirections monthDirections = new ForecastingToDescriptionDirections(personalMonth, "month", monthHeader);
            NavController monthController = monthHome.safeNavController;
            NavControllerKt2.safeNavigate(monthController, monthDirections);
            return;
         }

         Context monthContext = monthHome.safeContext;
         String monthPrompt = monthHome.getString(StringResources.enter_date_of_birth);
         AlertDialogBuilder monthBuilder = new AlertDialogBuilder(monthContext);
         ((AlertDialogParams)monthBuilder.params).title = monthPrompt;
         ((AlertDialogParams)monthBuilder.params).message = "";
         app.core.CompiledSteps.showWithPositiveButton(null, monthBuilder, monthContext.getString(StringResources.ok));
         return;
      // The default branch covers action 4 and any other unmatched code, so it must stay last.
      default:
         ForecastingHome yearHome = this.home;
         // Same flow as the day branch, with the scope "year" and the personal year number.
         if(yearHome.birthDate != 0L) {
            int personalYear = Numerology.Companion.personalYear(yearHome.birthCalendar, yearHome.todayCalendar);
            String yearLabel = yearHome.getString(StringResources.personal_year);
            String yearHeader = personalYear + " " + yearLabel;
            ForecastingToDescriptionDirections yearDirections = new ForecastingToDescriptionDirections(personalYear, "year", yearHeader);
            NavController yearController = yearHome.safeNavController;
            NavControllerKt2.safeNavigate(yearController, yearDirections);
            return;
         }

         Context yearContext = yearHome.safeContext;
         String yearPrompt = yearHome.getString(StringResources.enter_date_of_birth);
         AlertDialogBuilder yearBuilder = new AlertDialogBuilder(yearContext);
         ((AlertDialogParams)yearBuilder.params).title = yearPrompt;
         ((AlertDialogParams)yearBuilder.params).message = "";
         app.core.CompiledSteps.showWithPositiveButton(null, yearBuilder, yearContext.getString(StringResources.ok));
         return;
      }
   }
}
