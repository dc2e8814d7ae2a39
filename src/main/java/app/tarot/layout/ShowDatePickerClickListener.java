/*
 * Opens a styled DatePickerDialog on click, preset to the year, month and day captured at
 * construction and titled with the select-forecast-date string. Its DatePickerListener shares the
 * same home, button and format, so a confirmed date updates the home's calendar, the button text
 * and the three sections.
 */
package app.tarot.layout;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.text.DateFormat;

import me.lanlavan.tarotnumerology.ui.forecasting.ForecastingHome;

import app.resources2.StringResources;
import app.resources2.StyleIds;

public final class ShowDatePickerClickListener implements View.OnClickListener {
   public final ForecastingHome home;
   public final int year;
   public final int month;
   public final int day;
   public final Button button;
   public final DateFormat format;

   /**
    * month must be zero-based, as DatePickerDialog expects.
    */
   public ShowDatePickerClickListener(ForecastingHome home, int year, int month, int day, Button button, DateFormat format) {
      this.home = home;
      this.year = year;
      this.month = month;
      this.day = day;
      this.button = button;
      this.format = format;
   }

   @Override
   public final void onClick(View view) {
      ForecastingHome home = this.home;
      Context context = home.safeContext;
      int style = StyleIds.CustomDatePickerDialog;
      DatePickerListener listener = new DatePickerListener(home, this.button, this.format);
      // The preset date is fixed when the listener is built, so the dialog opens on that date even
      // after the adjust buttons have moved todayCalendar.
      Dialog dialog = new DatePickerDialog(context, style, listener, this.year, this.month, this.day);
      dialog.setTitle(home.getString(StringResources.select_forecast_date));
      dialog.show();
   }
}
