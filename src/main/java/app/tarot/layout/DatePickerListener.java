/*
 * Applies a date chosen in a DatePickerDialog to the forecast screen. It sets the home's shared
 * todayCalendar to the picked day, shows the formatted date on the button and refreshes the astro,
 * numerology and card sections.
 */
package app.tarot.layout;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.util.Calendar;

import me.lanlavan.tarotnumerology.ui.forecasting.ForecastingHome;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
   public final ForecastingHome home;
   public final Button button;
   public final DateFormat format;

   public DatePickerListener(ForecastingHome home, Button button, DateFormat format) {
      this.home = home;
      this.button = button;
      this.format = format;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int day) {
      ForecastingHome home = this.home;
      Calendar calendar = home.todayCalendar;
      // The month arrives zero-based, as both DatePickerDialog and Calendar use it. This set call
      // leaves the calendar's time-of-day fields unchanged.
      calendar.set(year, month, day);
      String text = this.format.format(calendar.getTime());
      this.button.setText(text);
      home.displayAstroSection();
      home.displayNumerologySectionElements();
      home.displayForecastCards();
   }
}
