package app.spread

import android.view.View
import android.widget.AdapterView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import me.lanlavan.tarotnumerology.ui.tarot.SpreadTimeScale

/**
 * YearSpinnerListener handles spinner selection events and updates the SpreadTimeScale.
 */
class YearSpinnerListener (
    val years: List<Int>,
    val calendar: Calendar,
    val timeScale: SpreadTimeScale
) : AdapterView.OnItemSelectedListener {

    /**
     * Unlike the year mode of TimeScaleSpinnerListener, this keeps the month and resets only the
     * day.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The spinner items must be in the same order as years.
        val selectedYear = years[position]

        // Sync the calendar with the year being changed; 29 February becomes the 28th in a
        // common year
        calendar.setKeepingDay(Calendar.YEAR, selectedYear)

        // Set the date to the 1st of the month in the selected year
        val utcCalendar = calendar.clone() as Calendar
        // The clone keeps the shared calendar's day unchanged; only timeScale.date moves to the
        // 1st.
        utcCalendar.set(Calendar.DAY_OF_MONTH, 1)

        // Update timeScale with the 1st of the month in the selected year
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val defaultDate = sdf.format(utcCalendar.time)

        timeScale.selectedDate = defaultDate
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // No action needed
    }
}

/**
 * Sets a year or month field without rolling over into the next month: the day of month is kept,
 * limited to the length of the new month.
 */
internal fun Calendar.setKeepingDay(field: Int, value: Int) {
    val day = this[Calendar.DAY_OF_MONTH]
    set(Calendar.DAY_OF_MONTH, 1)
    set(field, value)
    set(Calendar.DAY_OF_MONTH, minOf(day, getActualMaximum(Calendar.DAY_OF_MONTH)))
}
