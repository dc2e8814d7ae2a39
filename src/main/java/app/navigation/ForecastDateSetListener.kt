/*
 * Receives the date picked in the forecast dialog and writes it into the profile's calendar. It
 * then puts the formatted text into both the shared forecastDate holder and the button label.
 * Numerology values are redrawn only when a full name is present.
 */
package app.navigation

import android.app.DatePickerDialog
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import java.text.DateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.ui.numerology.NumerologyUserProfile

class ForecastDateSetListener(private val profile: NumerologyUserProfile, private val forecastDate: Ref.ObjectRef<String>, private val dateFormat: DateFormat, private val button: Button, private val fullName: String, private val rootView: View, private val birthDate: Calendar) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // profile.calendar must be set before a date is picked, or the !! throws.
        profile.calendar!!.apply {
            set(year, month, dayOfMonth)
            val timeStr = dateFormat.format(time)
            forecastDate.element = timeStr
            button.text = timeStr
            if (fullName.isNotEmpty()) {
                profile.showNumerologyValues(rootView,birthDate,this,fullName)
            }
        }
    }
}
