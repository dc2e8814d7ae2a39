/*
 * Opens a date picker seeded with the given year, month and day when clicked, and hands the picked
 * date to a ForecastDateSetListener built from the same profile, shared forecast-date holder,
 * format, button, name, root view and birth date. If any seed value is null, the click does
 * nothing.
 */
package app.navigation

import android.app.DatePickerDialog
import android.view.View
import android.widget.Button
import me.lanlavan.tarotnumerology.R
import java.text.DateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.ui.numerology.NumerologyUserProfile

class ForecastDateClickListener(private val year: Int?, private val month: Int?, private val day: Int?, private val profile: NumerologyUserProfile, private val forecastDate: Ref.ObjectRef<String>, private val dateFormat: DateFormat, private val button: Button, private val fullName: String, private val rootView: View, private val birthDate: Calendar): View.OnClickListener {

    override fun onClick(v: View?) {
        // DatePickerDialog takes a zero-based month, so m must already be in the 0 to 11 range.
        year?.let { y -> month?.let { m -> day?.let { d ->
            DatePickerDialog(
                profile.requireContext(),
                R.style.CustomDatePickerDialog,
                ForecastDateSetListener(profile, forecastDate, dateFormat, button, fullName, rootView, birthDate)
                , y
                , m
                , d).apply {
                setTitle(profile.getString(R.string.select_forecast_date))
            }.show()
        }}}
    }
}
