package app.spread

import android.view.View
import android.widget.AdapterView
import app.encoding.DateFormatUtil
import me.lanlavan.tarotnumerology.ui.tarot.SpreadTimeScale
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Handles spinner selection events and updates the SpreadTimeScale.
 * Mode 0: For the year spinner; Mode 1: For the month spinner.
 */
class TimeScaleSpinnerListener : AdapterView.OnItemSelectedListener {
    /**
     * Mode 0 handles the year and mode 1 the month. The mode is fixed by which constructor is
     * used, and any value other than 0 takes the month branch.
     */
    val mode: Int
    val timeScale: SpreadTimeScale
    val calendar: Calendar

    /**
     * Constructor for year spinner.
     *
     * @param timeScale The SpreadTimeScale instance to modify.
     * @param calendar  The Calendar to update.
     */
    constructor(timeScale: SpreadTimeScale, calendar: Calendar) {
        // The two constructors differ only in argument order, so swapping the arguments selects
        // the other mode.
        this.mode = 0
        this.timeScale = timeScale
        this.calendar = calendar
    }

    /**
     * Constructor for month spinner.
     *
     * @param calendar  The Calendar to update.
     * @param timeScale The SpreadTimeScale instance to modify.
     */
    constructor(calendar: Calendar, timeScale: SpreadTimeScale) {
        this.mode = 1
        this.calendar = calendar
        this.timeScale = timeScale
    }

    /**
     * The calendar is shared and changed in place, so each spinner keeps the other's latest
     * choice.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                val yearList = timeScale.years
                // The spinner items must be in the same order as timeScale.years, or the wrong
                // year is picked.
                val selectedYear = yearList[position]

                // Sync the calendar with the year being changed
                calendar.set(java.util.Calendar.YEAR, selectedYear)

                // Always set the date to Jan 1st of the selected year
                val utcCalendar = calendar.clone() as Calendar
                // Working on a clone leaves the shared calendar's month and day unchanged; only
                // timeScale.date resets to 1 January.
                utcCalendar.set(java.util.Calendar.DAY_OF_MONTH, 1)
                utcCalendar.set(java.util.Calendar.MONTH, 0)

                // Update timeScale with Jan 1st of the selected year
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val defaultDate = sdf.format(utcCalendar.time)

                timeScale.selectedDate = defaultDate
            }

            else -> {
                // Sync the calendar with the month being changed
                calendar.setKeepingDay(java.util.Calendar.MONTH, position)

                // The spinner position is used directly as Calendar.MONTH, so item 0 must be
                // January. The day of month is kept, limited to the length of the month.
                val zfmt = DateFormatUtil.format(calendar, 2)

                timeScale.selectedDate = zfmt

                // Get the month number
                val month = calendar[java.util.Calendar.MONTH]

                // Get the localized month name using DateFormatSymbols based on the current locale.
                val locale = Locale.getDefault()
                val dfs = DateFormatSymbols(locale)

                // MonthStr is thrown away
                val monthStr = dfs.months[month]
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // No action needed
    }
}
