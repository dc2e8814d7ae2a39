package me.lanlavan.tarotnumerology.ui.tarot

import android.view.View
import android.widget.Button
import app.resources2.StringResources
import app.resources2.StyleIds
import app.tarot.layout.FunctionConsumer
import com.google.android.material.datepicker.o_2
import java.util.Calendar

class BirthDatePickerListener(
    private val button: Button,
    private val calendar: Calendar,
    private val dateAsLong: kotlin.jvm.internal.Ref.LongRef,
    private val scale: SpreadTimeScale
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val builder = o_2.b()
        builder.e = scale.getString(StringResources.enter_date_of_birth)
        builder.d = 0
        builder.b = StyleIds.MaterialCalendarTheme
        // The picker opens on the date the calendar already holds.
        builder.f = calendar.timeInMillis
        val datePicker = builder.a()

        // The picker's own toString() is used as the fragment tag.
        datePicker.q(scale.parentFragmentManager, datePicker.toString())

        // The selection handler writes the chosen date back to the button, calendar and
        // dateAsLong.
        datePicker.S.add(
            FunctionConsumer(
                4,
                SpreadTimeScaleOnDateSelected(
                    button,
                    calendar,
                    dateAsLong,
                    scale,
                )
            )
        )
    }
}
