/*
 * Shows a Material date picker when the bound view is clicked, then passes the confirmed selection
 * to a BirthDateSaver built from the same button, calendar, long holder and scale. The picker is
 * rebuilt on every click.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.view.View
import android.widget.Button
import app.resources2.StringResources
import app.resources2.StyleIds
import app.tarot.layout.FunctionConsumer
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Calendar

class BirthDatePickerListener(
    private val button: Button,
    private val calendar: Calendar,
    private val dateAsLong: kotlin.jvm.internal.Ref.LongRef,
    private val scale: SpreadTimeScale
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val builder = MaterialDatePicker.Builder.datePicker()
        builder.setTitleText(scale.getString(StringResources.enter_date_of_birth))
        builder.setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
        builder.setTheme(StyleIds.MaterialCalendarTheme)
        // Preselects whatever instant the shared calendar holds at click time, because it is read
        // on each click rather than at construction.
        builder.setSelection(calendar.timeInMillis)
        val datePicker = builder.build()

        datePicker.show(scale.parentFragmentManager, datePicker.toString())

        datePicker.addOnPositiveButtonClickListener(
            FunctionConsumer(
                4,
                BirthDateSaver(
                    button,
                    calendar,
                    dateAsLong,
                    scale,
                )
            )
        )
    }
}
