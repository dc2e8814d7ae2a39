/*
 * Holds one saved spread as a Gson-mapped record whose JSON keys come from the SerializedName
 * annotations. createNumerology fills three fields from a yyyy-MM-dd string: timescale keeps the
 * raw string, question gets a label picked by scale type, and numerology gets a comma-joined list
 * of personal day and month values that Numerology computes against the birth date.
 */
package me.lanlavan.tarotnumerology.tarot

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.numerology.Numerology

data class Spread(
    @SerializedName("deck") var deck: Int = 0,
    @SerializedName("category") var category: Int = 0,
    @SerializedName("edited") var edited: String = "",
    @SerializedName("timestampID") var timestampId: Long = 0,
    @SerializedName("reversals") var reversals: Boolean = false,
    @SerializedName("cartomancy") var cartomancy: TarotDeckCartomancyType = TarotDeckCartomancyType.Tarot,
    @SerializedName("type") var type: Int = 0,
    @SerializedName("size") var size: Int = 0,
    @SerializedName("timescale") var timescale: String? = null,
    @SerializedName("numerology") var numerology: String? = null,
    @SerializedName("created") var created: String = "",
    @SerializedName("question") var question: String? = null,
    @SerializedName("notes") var notes: String? = null,
    @SerializedName("cards") var cards: String = "",
    @SerializedName("ai_reading") var bralaRia: String? = null,
    @SerializedName("ai_reading_rating") var bralaRiaRating: Float = 0.0f,
    @SerializedName("ai_reading_id") var bralaRiaId: Int = 0,
    @SerializedName("ai_reading_requested") var ai_reading_requested: Boolean = false,
) {
    // scaleFormat: first entry is the scale type, the rest are "D" (day) or "M" (month) units
    fun createNumerology(context: Context, scaleFormat: String, timeScaleString: String, birthDate: Calendar) {
        timescale = timeScaleString
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // A string not in yyyy-MM-dd form makes parse throw ParseException, after timescale is
        // already set but before any other field changes.
        val date = sdf.parse(timeScaleString)
        val calendar = Calendar.getInstance().apply {
            time = date
        }
        val timeScaleArray = timeScaleString.split("-").toTypedArray()
        val scaleArray = scaleFormat.split(",").toTypedArray()
        // A first entry that is not an integer throws NumberFormatException; scale types other
        // than 1 to 4 leave question unchanged.
        val scaleType = scaleArray[0].toInt()
        var month = 0
        when (scaleType) {
            1 -> {
                val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                val fromDate = dateFormat.format(calendar.time)
                question = context.getString(R.string.numerology_spread_question_week_of, fromDate)
            }
            // Index 0 of the dash-split string is the year part.
            2 -> question = timeScaleArray[0]
            3 -> {
                val dateFormat = SimpleDateFormat("MMMM yyyy")
                val monthDate = dateFormat.format(calendar.time)
                question = monthDate
            }
            4 -> {
                val dateFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
                val fromDate = dateFormat.format(calendar.time)
                question = fromDate
            }
        }

        // Month units start from January for scale type 2 and from the parsed date's month
        // otherwise.
        month = if (scaleType == 2) 0 else calendar.get(Calendar.MONTH)

        var dayNumber = 0
        val numerologyList: MutableList<String> = ArrayList()
        for (um in 1 until scaleArray.size) {
            val unit = scaleArray[um]
            when (unit) {
                "D" -> {
                    // Each D unit works on a copy, so calendar stays fixed; the first uses the
                    // date itself and each later one moves one more day ahead, so D,D,D gives the
                    // date and the next two days.
                    var dateTime = calendar.clone() as Calendar
                    if (dayNumber != 0) {
                        dateTime.add(Calendar.DATE, dayNumber)
                    }
                    val dayNumerology = context.getString(R.string.forecast_num_day, Numerology.personalDay(birthDate, dateTime).toString())
                    numerologyList.add(dayNumerology.also { dateTime.toString() })
                    dayNumber++
                }
                "M" -> {
                    var dateTime = calendar.clone() as Calendar
                    // Each M unit sets the copy's month and then increments it; Calendar is
                    // lenient by default, so a value past 11 rolls into the next year, e.g.
                    // starting at month 11, two M units give December and then January.
                    dateTime.set(Calendar.MONTH, month)
                    val monthNumerology = context.getString(R.string.forecast_num_month, Numerology.personalMonth(birthDate, dateTime).toString())
                    numerologyList.add(monthNumerology.also { dateTime.toString() })
                    month++
                }
            }
        }

        // Entries follow the order of the units; unknown units add nothing, so a format with no
        // units stores an empty string.
        numerology = numerologyList.joinToString(",")
    }
}
