/*
 * Birth-date picker callback: it stores the picked instant in the shared calendar and LongRef,
 * shows it on the button and saves it under UsersBirthDate.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.widget.Button
import preferences.AppPreferences
import kotlin.jvm.internal.Ref
import java.util.Calendar

class BirthDateSaver(
    private val btn: Button,
    private val birthCalendar: Calendar,
    private val birthdayMillis: Ref.LongRef,
    private val scale: SpreadTimeScale
) : (Long?) -> Unit {

    override fun invoke(p1: Long?) {

        // A null selection throws here, before anything is changed or saved.
        birthCalendar.timeInMillis = p1!!

        birthdayMillis.element = birthCalendar.timeInMillis
        // A cloned formatter takes the calendar's zone, so the shared dateFormat's own zone is
        // left alone.
        btn.text = (scale.dateFormat.clone() as java.text.DateFormat).apply { timeZone = birthCalendar.timeZone }.format(birthCalendar.time)

        AppPreferences.sharedPreferences.edit().putLong("UsersBirthDate", birthdayMillis.element).apply()

    }
}
