package me.lanlavan.tarotnumerology.ui.tarot

import android.widget.Button
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Picker callback that moves the shared calendar and records the chosen day.
 */
class SpinnerDateSelectionB(
    private val calendar: Calendar,
    private val btn: Button,
    private val scale: SpreadTimeScale
) : (Long?) -> Unit {

    /**
     * A null selection throws NullPointerException. selectedDate uses yyyy-MM-dd in the default
     * zone, for the day picked.
     */
    override fun invoke(p1: Long?) {

        // The picker passes the day as UTC midnight; the calendar takes that day in its own zone.
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = p1!! }
        calendar.set(utc[Calendar.YEAR], utc[Calendar.MONTH], utc[Calendar.DAY_OF_MONTH])
        btn.text = scale.dateFormat.format(calendar.time)

        val selectedDateCal = calendar.clone() as Calendar

        scale.selectedDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(selectedDateCal.time)
    }
}
