package me.lanlavan.tarotnumerology.ui.tarot

import android.widget.Button
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Picker callback that moves the shared calendar and records the chosen day.
 */
class SpinnerDateSelectionA(
    private val calendar: Calendar,
    private val btn: Button,
    private val scale: SpreadTimeScale
) : (Long?) -> Unit {

    /**
     * A null selection throws NullPointerException. selectedDate uses yyyy-MM-dd in the default
     * zone.
     */
    override fun invoke(p1: Long?) {

        calendar.timeInMillis = p1!!
        btn.text = scale.dateFormat.format(calendar.time)

        val selectedDateCal = calendar.clone() as Calendar

        scale.selectedDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(selectedDateCal.time)
    }
}
