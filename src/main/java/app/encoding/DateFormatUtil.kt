package app.encoding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The timescale string of a reading: the first day of the period the calendar field names, as
 * yyyy-MM-dd (a year gives its 1 January, a month its first day, any other field the day itself).
 * Readings saved for a period and the forecasts that look them up compare these strings.
 */
object DateFormatUtil {
    @JvmStatic
    fun format(calendar: Calendar, field: Int): String {
        val start = calendar.clone() as Calendar
        if (field == Calendar.YEAR) start.set(Calendar.DAY_OF_YEAR, 1)
        if (field == Calendar.MONTH) start.set(Calendar.DAY_OF_MONTH, 1)
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(start.time)
    }

    @JvmStatic
    fun formatDate(calendar: Calendar, field: Int): String = format(calendar, field)
}
