package me.lanlavan.tarotnumerology.numerology

import java.text.DateFormat
import java.util.Calendar

/**
 * The period of the year that [today] falls in. The year runs from the last birthday to the next
 * and has three periods of four months. Each period adds one number to the year of the last
 * birthday: the first the age reached on it, the second the life path, the third the expression
 * of [name]. [sEnds] is the last day of the period.
 */
class PeriodsOfYear(today: Calendar, name: String?, birthdate: Calendar) {
    val number: Int
    val period: Int
    val sPeriod: String
    val sEnds: String

    init {
        // Dates are compared by their fields, as the birth date is kept at UTC midnight while
        // today is local.
        val birthday = Calendar.getInstance()
        birthday.clear()
        birthday.set(today.get(Calendar.YEAR), birthdate.get(Calendar.MONTH), birthdate.get(Calendar.DAY_OF_MONTH))
        val day = Calendar.getInstance()
        day.clear()
        day.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        if (day.before(birthday)) {
            birthday.add(Calendar.YEAR, -1)
        }
        val end = birthday.clone() as Calendar
        var index = 0
        do {
            index++
            end.add(Calendar.MONTH, 4)
        } while (!day.before(end))
        end.add(Calendar.DAY_OF_MONTH, -1)

        val year = Numerology.reduceMasters(birthday.get(Calendar.YEAR))
        number = Numerology.reduceMasters(year + when (index) {
            1 -> Numerology.reduceMasters(birthday.get(Calendar.YEAR) - birthdate.get(Calendar.YEAR))
            2 -> Numerology.lifePath(birthdate)
            else -> Numerology.expression(name ?: "")
        })
        period = index
        sPeriod = listOf("First", "Second", "Third")[index - 1]
        sEnds = DateFormat.getDateInstance(DateFormat.LONG).format(end.time)
    }
}
