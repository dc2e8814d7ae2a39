/*
 * Moves the forecast date of a ForecastingHome by one day per click and refreshes the screen. The
 * listener changes the home's shared todayCalendar in place. It then writes the formatted date
 * onto the button and asks the home to redraw its astro, numerology and card sections, in that
 * order. A direction of 0 moves forward and any other value moves back.
 */
package app.tarot.layout;

import android.view.View;
import android.widget.Button;

import java.text.DateFormat;
import java.util.Calendar;

import me.lanlavan.tarotnumerology.ui.forecasting.ForecastingHome;

public final class DateAdjustClickListener implements View.OnClickListener {
   public final int direction;
   public final ForecastingHome home;
   public final Button button;
   public final DateFormat format;

   public DateAdjustClickListener(ForecastingHome home, Button button, DateFormat format, int direction) {
      this.direction = direction;
      this.home = home;
      this.button = button;
      this.format = format;
   }

   @Override
   public final void onClick(View view) {
      switch(this.direction) {
      case 0:
         ForecastingHome nextHome = this.home;
         // Move the forecast date one day forward.
         Calendar nextCalendar = nextHome.todayCalendar;
         // Calendar field 6 is DAY_OF_YEAR, and add carries into larger fields, so stepping
         // forward from December 31 gives January 1 of the next year.
         nextCalendar.add(6, 1);
         String nextText = this.format.format(nextCalendar.getTime());
         this.button.setText(nextText);
         nextHome.displayAstroSection();
         nextHome.displayNumerologySectionElements();
         nextHome.displayForecastCards();
         break;
      default:
         ForecastingHome previousHome = this.home;
         // Move the forecast date one day back.
         Calendar previousCalendar = previousHome.todayCalendar;
         // Stepping back from January 1 gives December 31 of the previous year, for the same
         // reason.
         previousCalendar.add(6, -1);
         String previousText = this.format.format(previousCalendar.getTime());
         this.button.setText(previousText);
         previousHome.displayAstroSection();
         previousHome.displayNumerologySectionElements();
         previousHome.displayForecastCards();
      }
   }
}
