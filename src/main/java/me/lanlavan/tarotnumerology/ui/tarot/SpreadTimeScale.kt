/*
 * Fragment that lets the user pick the period a spread covers. onCreateView reads the saved birth
 * date and guide settings, wires their buttons, and takes timeScale from the first comma-separated
 * numerology value of the spread schema. updateTimeScale then shows the matching row: a year
 * spinner (2), a year and month pair (3), or a picker button (1 and 4), and seeds selectedDate.
 * That date is shared state: the helper listeners and SpinnerDateSelectionA/B write to it, and the
 * draw button's listener gets this fragment. onPause detaches the year spinner, and onResume
 * rebuilds all of it.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.core.ActionViewClickListener
import app.encoding.DateFormatUtil
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.spread.SpreadTimeScaleArgs
import app.spread.TimeScaleSpinnerListener
import app.spread.YearSpinnerListener
import com.google.android.material.datepicker.CalendarConstraints
import preferences.AppPreferences
import widget.SpreadSpinnerAdapter
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.forecasting.ForecastDayGuideFormat
import me.lanlavan.tarotnumerology.forecasting.ForecastDayPopUpFormat
import me.lanlavan.tarotnumerology.tarot.SpreadSchema
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class SpreadTimeScale : Fragment() {

    /**
     * Set in onCreateView to the default locale's LONG date style. It must be set before
     * updateTimeScale runs.
     */
    lateinit var dateFormat: DateFormat
    lateinit var years: List<Int>

    /**
     * Empty until updateTimeScale seeds it, then overwritten by the picker and spinner callbacks
     * as the user changes the period.
     */
    var selectedDate = ""

    /**
     * Parsed from the schema in onCreateView. Values 1 to 4 choose a branch in updateTimeScale,
     * and any other value shows no row.
     */
    var timeScale : Int = 0
    lateinit var rootView : View
    lateinit var attachedContext: Context
    /**
     * Kept as a field only so that onPause can detach its listener. The month scale's year spinner
     * is a local and is not cleared.
     */
    var yearPicker: Spinner? = null

    /**
     * Picker constraint that accepts only Mondays, checked in UTC because the picker passes
     * UTC-midnight day values.
     */
    class MondayValidator : CalendarConstraints.DateValidator {

        override fun isValid(timeInMillis: Long): Boolean {

            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.timeInMillis = timeInMillis

            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

            return dayOfWeek == Calendar.MONDAY
        }

        /**
         * MondayValidator holds no state. So it writes nothing to the parcel, and CREATOR only has
         * to build a fresh instance.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Do nothing
        }

        companion object {

            @JvmField
            val CREATOR = MondayValidatorCreator()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    /**
     * Needs rootView and dateFormat, so it can only run after onCreateView. It may run many times,
     * and each run builds a new calendar, adapters and listeners.
     */
    fun updateTimeScale() {

        var yearEntry: LinearLayout? = rootView.findViewById(ResourceIds.timeScaleYearEntry)

        var monthEntry: LinearLayout? = rootView.findViewById(ResourceIds.timeScaleMonthEntry)

        var weekEntry: LinearLayout? = rootView.findViewById(ResourceIds.timeScaleWeekEntry)

        val calendar = Calendar.getInstance().clone() as Calendar

        // Move to the Monday of the current week (Sunday moves back to it), except for the month
        // and year scales, which keep today's month and year
        var dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Wednesday (4) gives 2-4 = -2, which lands
        // on Monday. Sunday gives -6, the Monday ForecastingHome looks for.
        val daysToSubtract : Int = if(dayOfWeek != Calendar.SUNDAY) { 2 - dayOfWeek } else {-6}
        // Only scales 1 and 4 move to Monday. Year and month take their seed from today's own
        // month and year.
        if (timeScale != 2 && timeScale != 3) calendar.add(Calendar.DAY_OF_MONTH, daysToSubtract)

        calendar.time.toString()
        calendar.timeInMillis

        when (timeScale) {
            // The list holds 101 years, from the current year onward. The listener gets the same
            // calendar so that it can change it when the user picks a year.
            2 -> {

                selectedDate = DateFormatUtil.formatDate(calendar, Calendar.YEAR)

                weekEntry?.visibility = View.GONE
                monthEntry?.visibility = View.GONE
                yearEntry?.visibility = View.VISIBLE

                yearPicker = (rootView.findViewById<View>(ResourceIds.timeScaleYearPicker)!! as Spinner)

                val year = calendar.get(Calendar.YEAR)

                years = (year..year + 100).toMutableList()

                // Create an ArrayAdapter over the list with the selected-item layout
                val adapter = SpreadSpinnerAdapter(requireContext(), LayoutIds.selected_spinner_item, years, 2)

                // Specify the layout to use when the list of choices appears
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // Apply the adapter to the spinner
                yearPicker?.adapter = adapter

                yearPicker?.onItemSelectedListener= TimeScaleSpinnerListener(this, calendar)
            }

            // The calendar is already on Monday here, where DAY_OF_WEEK is 2. So addDays is
            // (9-2)%7 = 0, and the date stays put.
            1 -> {

                selectedDate = DateFormatUtil.formatDate(calendar, Calendar.DAY_OF_WEEK)

                if(weekEntry != null)
                    weekEntry.visibility = View.VISIBLE

                monthEntry?.visibility = View.GONE
                yearEntry?.visibility = View.GONE

                // Days until the next Monday
                var addDays =  (9 - calendar.get(Calendar.DAY_OF_WEEK)) % 7
                if (addDays > 0) {
                    calendar.add(Calendar.DAY_OF_YEAR, addDays)
                }

                var btn: Button? = rootView.findViewById(ResourceIds.btnSpreadTimeScale)

                btn?.text = dateFormat.format(calendar.time)

                // The last argument (0 here, 1 for scale 4) is passed to the click handler
                // together with this calendar.
                btn?.setOnClickListener(SpreadPickerClickHandler(this, calendar, btn, 0))
            }

            // The button starts on the Monday worked out above, although selectedDate is built
            // with the DAY_OF_MONTH field.
            4 -> {

                selectedDate = DateFormatUtil.formatDate(calendar, Calendar.DAY_OF_MONTH)

                if(weekEntry != null)
                    weekEntry.visibility = View.VISIBLE

                monthEntry?.visibility = View.GONE
                yearEntry?.visibility = View.GONE

                var btn: Button? = rootView.findViewById(ResourceIds.btnSpreadTimeScale)

                btn?.text = dateFormat.format(calendar.time)

                btn?.setOnClickListener(SpreadPickerClickHandler(this, calendar, btn, 1))
            }

            3 -> {

                // The calendar is not shifted for this scale, so month holds today's month.
                selectedDate = DateFormatUtil.formatDate(calendar, Calendar.MONTH)

                weekEntry?.visibility = View.GONE
                monthEntry?.visibility = View.VISIBLE
                yearEntry?.visibility = View.GONE

                val yearPicker: Spinner? = rootView.findViewById(ResourceIds.timeScaleYearPickerMonth)
                val monthPicker: Spinner? = rootView.findViewById(ResourceIds.timeScaleMonthPickerMonth)

                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)

                val years = (year..year + 100).toMutableList()

                // Create an ArrayAdapter over the list with the selected-item layout
                val yearAdapter = SpreadSpinnerAdapter(requireContext(), LayoutIds.selected_spinner_item, years, 3)

                // Specify the layout to use when the list of choices appears
                yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                // Apply the adapter to the spinner
                yearPicker?.adapter = yearAdapter

                // Index 0 is the current year, the first entry of years.
                yearPicker?.setSelection(0)
                yearPicker?.onItemSelectedListener = YearSpinnerListener(years, calendar, this)

                // subList keeps only the first twelve month names. Their order matches the
                // Calendar.MONTH values, so setSelection(month) picks the current month.
                val months = DateFormatSymbols().months.toList().subList(0,12)

                // Create an ArrayAdapter over the list with the selected-item layout
                val monthAdapter = SpreadSpinnerAdapter(requireContext(), LayoutIds.selected_spinner_item, months, 1)

                monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                monthPicker?.adapter = monthAdapter
                monthPicker?.setSelection(month)
                monthPicker?.onItemSelectedListener = TimeScaleSpinnerListener(calendar, this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // rootView is set here, and updateTimeScale and every lookup below rely on it.
        rootView = inflater.inflate(LayoutIds.fragment_spread_time_scale, container, false)

        (activity as? ToolbarHost)?.supportActionBar?.title = "Spread Time Scale"

        val args = navArgs<SpreadTimeScaleArgs>()

        dateFormat =  DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())

        // The birth calendar works in UTC, as the picker does. Formatting it in UTC below shows
        // the same day that was picked.
        val birthCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

        val sharedPrefs = AppPreferences.sharedPreferences

        val birthdayMillis = Ref.LongRef()
        birthdayMillis.element = sharedPrefs.getLong("UsersBirthDate", 0)


        val btn: Button? = rootView.findViewById(ResourceIds.btnSpreadTSBirthdate)

        // 0 is the getLong default. When nothing is saved, the button keeps its layout text, but
        // it still gets the click listener.
        if(birthdayMillis.element != 0L) {

            birthCalendar.timeInMillis = birthdayMillis.element
            btn?.text = (dateFormat.clone() as DateFormat).apply { timeZone = birthCalendar.timeZone }.format(birthCalendar.time)
        }

        if (btn != null) {
            // The calendar and LongRef are shared with the listener, so a new pick is seen here
            // and by the draw button's listener.
            val birthdatePickerListener = BirthDatePickerListener(btn, birthCalendar, birthdayMillis, this)
            btn.setOnClickListener(birthdatePickerListener)
        }

        val spreadTypeString = args.value.spreadLayoutID

        val schema = SpreadSchema.getInstance(requireContext(), spreadTypeString)


        // If the schema has no format or numerology, the value falls back to "4". Only the first
        // element is used, and a non-numeric value throws NumberFormatException.
        val numerology = schema.format?.numerology?.split(",") ?: listOf("4")

        timeScale =  Integer.parseInt(numerology[0])

        var cardGuideFormat: LinearLayout? = rootView.findViewById(ResourceIds.timeScaleCardGuideFormat)

        // The guide row counts as enabled if notifications are on or the saved pop-up format is
        // not Off. A saved index outside the enum throws.
        var showGuide = AppPreferences.sharedPreferences.getBoolean("DailyForecastNotifications", false) ||
                ForecastDayPopUpFormat.values()[AppPreferences.sharedPreferences.getInt("DailyForecastPopUpFormat", 0)] != ForecastDayPopUpFormat.Off

        // The guide format is offered only on the scales that use the picker button, 1 and 4.
        if (showGuide && (timeScale == 4 || timeScale == 1)) {

            cardGuideFormat?.visibility = View.VISIBLE

            var btn: Button? = rootView.findViewById(ResourceIds.btnCardGuideFormat)

            // The saved int is used as the enum index, and 0 is used when none is saved.
            val numerologyGuide = ForecastDayGuideFormat.values()[AppPreferences.sharedPreferences.getInt("DailyForecastGuideFormat", 0)]

            btn?.text = getString(numerologyGuide.titleRes)

            val guideFormatListener = ForecastFormatClickListener(btn, this)
            btn?.setOnClickListener(guideFormatListener)
        }
        else {
            cardGuideFormat?.visibility = View.GONE
        }

        // This first fill happens before onResume, which calls updateTimeScale again.
        updateTimeScale()

        // The listener gets birthdayMillis itself, not a copy, so a birth date picked later is
        // still seen when the button is pressed.
        rootView.findViewById<Button>(ResourceIds.timescaleToDrawCardsButton).setOnClickListener(
            ActionViewClickListener(birthdayMillis, this, args, 5)
        )

        return  rootView
    }

    override fun onPause() {
        super.onPause()
        // The listener holds this fragment and a calendar. Clearing it drops those links while
        // paused, and onResume installs a new one.
        yearPicker?.onItemSelectedListener = null
        yearPicker = null
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the rows, adapters and listeners, and resets selectedDate to the default for
        // the current scale.
        updateTimeScale()
    }
}
