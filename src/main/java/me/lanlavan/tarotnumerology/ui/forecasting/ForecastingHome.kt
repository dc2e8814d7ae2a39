/*
 * Builds the forecast screen: an astrology panel for today, numerology numbers from the stored
 * birth date and full name, and a day card and a month card picked from saved spreads. onAttach
 * keeps the context and onCreateView inflates rootView, and both must happen before any display
 * method runs, because each one finds its views through rootView and loads data through
 * safeContext. Every section is computed from the shared todayCalendar. Card lookup scans saved
 * Tarot spreads first, asks for Oracle spreads only when no Tarot spread matches, and shows
 * placeholder art when neither does. onResume redraws every section, and confirming the birth date
 * picker stores the date and redraws the numerology section.
 */
package me.lanlavan.tarotnumerology.ui.forecasting

import astro.AstroData

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.google.android.material.datepicker.MaterialDatePicker

import java.io.InputStream
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import app.encoding.DateFormatUtil
import androidx.core.content.ContextCompat as DrawableLoader
import app.resources2.DrawableResources
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import app.resources2.StyleIds
import app.tarot.layout.DateAdjustClickListener
import app.tarot.layout.ForecastingClickListener
import app.tarot.layout.FunctionConsumer
import app.tarot.layout.ShowDatePickerClickListener

import preferences.AppPreferences

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.numerology.PeriodsOfYear
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.LanguageGuide
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread

class ForecastingHome : Fragment() {
    /**
     * Set in onAttach; SavedSpreadsManager, DeckManager, drawables and assets are all reached
     * through this context.
     */
    lateinit var safeContext: Context
    /**
     * Set in onCreateView; every display method finds its views through it, so calling one before
     * the view is inflated throws because the lateinit is still unset.
     */
    lateinit var rootView: View
    /**
     * Kept for the confirm actions, which navigate through home.safeNavController instead of
     * looking the controller up themselves.
     */
    lateinit var safeNavController:NavController
    /**
     * The date every section is computed for, taken from the device clock in the default time zone
     * when the fragment is built; the reference is fixed but its fields can change in place, and
     * each display method reads it afresh.
     */
    @JvmField val todayCalendar = Calendar.getInstance()
    /**
     * Stored birth date in epoch milliseconds, read once when the fragment object is built; 0
     * means none is saved, which keeps the numerology numbers and the birth date label from being
     * shown.
     */
    @JvmField var birthDate= AppPreferences.sharedPreferences.getLong("UsersBirthDate",0)
    /**
     * Kept in UTC because the date picker hands back midnight UTC for the chosen day; reading its
     * fields in another zone could land on the day before.
     */
    @JvmField val birthCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    /**
     * Read once from preferences when the fragment is built, defaulting to empty; the period of
     * year is shown only when it is non-empty.
     */
    @JvmField var fullName: String? = AppPreferences.sharedPreferences.getString("UsersFullName", "")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.safeContext = context;

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // findNavController throws unless the fragment is hosted by a navigation host; resolving
        // it once here lets the actions navigate without repeating the lookup.
        safeNavController = findNavController()
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(LayoutIds.fragment_forecasting_home, container, false)
        // Must be assigned before the display calls below, which all look up their views through
        // it.
        rootView = root

        // Without a saved birth date the calendar gets year 2000 and month index 5, which is June
        // because Calendar months start at 0; the three-argument set leaves the time of day as it
        // was. This value only seeds the picker, since nothing else shows it while birthDate is 0.
        if (birthDate != 0L)
            birthCalendar.timeInMillis = birthDate
        else birthCalendar.set(2000,5,1)


        // These three run here and again in onResume, so on first display each section is filled
        // twice.
        displayAstroSection()
        displayNumerologySectionElements()
        displayForecastCards()


        val forecastDateBtn = rootView.findViewById<Button>(ResourceIds.forecastDateBtn)
        // Default-style date in the device time zone, the zone of todayCalendar; the same format
        // object goes to the picker listener and to both arrow listeners.
        val dateFormat = DateFormat.getDateInstance()

        forecastDateBtn.setText(
            dateFormat.format(todayCalendar.time)
        )

        // Today's fields are copied here and passed to the picker listener as plain values, so
        // they do not follow later changes to todayCalendar.
        var year = todayCalendar.get(Calendar.YEAR)
        var month = todayCalendar.get(Calendar.MONTH)
        var day = todayCalendar.get(Calendar.DAY_OF_MONTH)

        forecastDateBtn.setOnClickListener(
            ShowDatePickerClickListener(this,year,month,day,forecastDateBtn,dateFormat)
        )
        val forecastDateBackBtn = rootView.findViewById<ImageButton>(ResourceIds.forecastDateBackBtn)
        // The back and forward arrows share the button and the format and differ only in the last
        // argument: 1 here, 0 for forward.
        forecastDateBackBtn.setOnClickListener(
            DateAdjustClickListener(this,forecastDateBtn,dateFormat,1)
        )

        val forecastDateForwardBtn = rootView.findViewById<ImageButton>(ResourceIds.forecastDateForwardBtn)
        forecastDateForwardBtn.setOnClickListener(
            DateAdjustClickListener(this,forecastDateBtn,dateFormat,0)
        )

        return rootView
    }

    /**
     * Finds the day card and the month card in two separate chains. Each chain scans saved Tarot
     * spreads first; only when none matches does its local helper scan Oracle spreads, and
     * whatever is found, or null, goes to displayForecastDayCard or displayForecastMonthCard,
     * which draw a placeholder for null. Results arrive through readSavedSpreads callbacks.
     */
    fun displayForecastCards() {
        // Key for one-card day spreads; it is compared by string equality with each saved spread's
        // timescale, so it must be formatted exactly as the spreads store it.
        val dayTimescale: String = DateFormatUtil.format(todayCalendar, 7)

        // Cloned so that moving to Monday does not shift todayCalendar itself.
        val weekMonday: String = todayCalendar.clone().let { cal ->
            cal as Calendar
            val weekDay = cal.get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK runs from Sunday 1 to Saturday 7: Wednesday (4) gives 2 - 4 = -2, Monday
            // (2) gives 0, and Sunday gives -6 so the week runs back to the previous Monday.
            val dayOffset = if (weekDay == Calendar.SUNDAY) -6 else 2 - weekDay
            cal.add(Calendar.DAY_OF_MONTH, dayOffset)
            // A spread stored under this string is later passed to LocalDate.parse, so format 7
            // must produce an ISO yyyy-MM-dd date or that parse throws.
            return@let DateFormatUtil.format(cal, 7)
        }

        // Fallback step for the day card: a Tarot match is shown directly, otherwise Oracle
        // spreads are searched with the same rules and their result, possibly null, is shown.
        fun displayDayCard(spread: Spread?, cardIndex: Int) {
            if (spread == null) {
                val displayOracleDayCard: (Spread?, Int) -> Unit =
                    { spread: Spread?, dayCardIndex: Int ->
                        displayForecastDayCard(
                            weekMonday,
                            spread,
                            dayCardIndex
                        )
                    }
                SavedSpreadsManager.getInstance(safeContext)
                    .readSavedSpreads(
                        TarotDeckCartomancyType.Oracle,
                        { oracleSpreadList ->
                            var selectedSpread: Spread? = null
                            var index = 0
                            for (savedSpread in oracleSpreadList) {
                                // 511 is matched like the Tarot one-card day spread and 512 like
                                // the week-ahead lays, mirroring the Tarot search below.
                                if (setOf(511, 512)
                                        .contains(savedSpread.type)
                                ) {
                                    if (savedSpread.type == 511) {
                                        if (savedSpread.timescale == dayTimescale) {
                                            selectedSpread = savedSpread
                                            // A one-card spread stores a single number in cards; a
                                            // value with commas would make toInt throw.
                                            index = savedSpread.cards.toInt()
                                            break
                                        }
                                    } else {
                                        if (savedSpread.timescale == weekMonday) {//day card from week-ahead lay

                                            val spreadDate =
                                                LocalDate.parse(savedSpread.timescale!!)
                                            val currentDateLocal =
                                                todayCalendar.toInstant().atZone(ZoneId.systemDefault())
                                                    .toLocalDate()

                                            // Days from the week's Monday to today pick the entry:
                                            // a Friday gives 4, the fifth CSV entry.
                                            val dayDifference =
                                                ChronoUnit.DAYS.between(spreadDate, currentDateLocal)
                                                    .toInt()

                                            //daysIndex is the index of current day of week, 0-Monday, 1-Tuesday.....6-Sunday
                                            val daysIndex =
                                                if (dayDifference >= 0 && dayDifference < 7) dayDifference else -1

                                            if (daysIndex >= 0) {
                                                selectedSpread = savedSpread
                                                index =
                                                    savedSpread.cards.split(",")[daysIndex].toInt()
                                                break
                                            }
                                        }
                                    }
                                }
                            }

                            // selectedSpread stays null when nothing matched, which makes
                            // displayForecastDayCard draw the placeholder; index then stays 0.
                            displayOracleDayCard(selectedSpread, index)
                        })
            } else {
                displayForecastDayCard(weekMonday, spread, cardIndex)
            }
        }

        // Tarot spreads are searched first; the loop breaks on the first match, so list order
        // decides between two spreads for the same day.
        SavedSpreadsManager.getInstance(safeContext).readSavedSpreads(
            TarotDeckCartomancyType.Tarot,
            { tarotSpreadList ->
                var selectedSpread: Spread? = null
                var index = 0
                for (savedSpread in tarotSpreadList) {
                    // 375 is the one-card day spread; 371 and 365 are week-ahead lays whose cards
                    // hold one CSV entry per day starting with Monday.
                    if (setOf(371, 365, 375)
                            .contains(savedSpread.type)
                    ) {


                        if (savedSpread.type == 375) {                //type == 375 is one card day spread
                            // A day spread saved for another date fails this equality and is
                            // skipped.
                            if (savedSpread.timescale == dayTimescale) {
                                selectedSpread = savedSpread
                                index = savedSpread.cards.toInt()
                                break
                            }
                        } else {
                            // Only a lay stored under this week's Monday qualifies, so a lay from
                            // an earlier week is ignored.
                            if (savedSpread.timescale == weekMonday) {//day card from week-ahead lay

                                val spreadDate =
                                    LocalDate.parse(savedSpread.timescale!!)
                                val currentDateLocal =
                                    todayCalendar.toInstant().atZone(ZoneId.systemDefault())
                                        .toLocalDate()

                                // Both are whole local dates, so the count is in exact days: with
                                // today a Thursday, Monday to Thursday is 3 and the fourth CSV
                                // entry is used.
                                val dayDifference =
                                    ChronoUnit.DAYS.between(spreadDate, currentDateLocal).toInt()

                                //daysIndex is the index of current day of week, 0-Monday, 1-Tuesday.....6-Sunday
                                val daysIndex =
                                    if (dayDifference >= 0 && dayDifference < 7) dayDifference else -1

                                if (daysIndex >= 0) {
                                    selectedSpread = savedSpread
                                    // cards must hold at least daysIndex + 1 entries; a shorter
                                    // list makes the index access throw.
                                    index = savedSpread.cards.split(",")[daysIndex].toInt()
                                    break
                                }

                            }
                        }
                    }
                }

                // Passes the Tarot result on; null starts the Oracle search inside displayDayCard.
                displayDayCard(selectedSpread, index)
            }
        )

        // Keys for the month chain: a one-month spread is matched against the month string and a
        // year-ahead lay against the year string, both taken from today.
        val monthTimescale: String = DateFormatUtil.format(todayCalendar, 2)
        val yearTimescale: String = DateFormatUtil.format(todayCalendar, 1)

        // Same fallback shape as displayDayCard, for the month card, checking Oracle types 513 and
        // 514.
        fun displayMonthCard(spread: Spread?, cardIndex: Int) {
            if (spread == null) {

                //Now check if there is an Oracle card for this month
                val displayOracleMonthCard: (Spread?, Int) -> Unit =
                    { spread: Spread?, dayCardIndex: Int ->
                        displayForecastMonthCard(
                            yearTimescale,
                            spread,
                            dayCardIndex
                        )
                    }
                SavedSpreadsManager.getInstance(safeContext)
                    .readSavedSpreads(
                        TarotDeckCartomancyType.Oracle,
                        { oracleSpreadList ->
                            var selectedSpread: Spread? = null
                            var index = 0
                            for (savedSpread in oracleSpreadList) {
                                if (setOf(514, 513)
                                        .contains(savedSpread.type)
                                ) {
                                    // 513 is matched like the Tarot one-month spread and reads its
                                    // first CSV entry; 514 is read like the year-ahead lay.
                                    if (savedSpread.type == 513) {
                                        if (savedSpread.timescale == monthTimescale) {
                                            selectedSpread = savedSpread
                                            index = savedSpread.cards.split(",")[0].toInt()
                                            break
                                        }
                                    } else {

                                        if (savedSpread.timescale == yearTimescale) {//pick current month of year card in a year-ahead lay

                                            val currentMonth =
                                                todayCalendar.get(Calendar.MONTH).toInt()

                                            val monthIndex =
                                                if (currentMonth >= 0) currentMonth else -1

                                            if (monthIndex >= 0) {
                                                selectedSpread = savedSpread
                                                // Months count from 0, so in March the index is 2
                                                // and the third entry is taken.
                                                index = savedSpread.cards.split(",")[monthIndex].toInt()
                                                break
                                            }
                                        }
                                    }
                                }
                            }

                            displayOracleMonthCard(selectedSpread, index)
                        })
            } else {
                displayForecastMonthCard(yearTimescale, spread, cardIndex)
            }
        }

        // Tarot month search: 333 is a one-month spread and 332 a year-ahead lay with one CSV
        // entry per month starting with January.
        SavedSpreadsManager.getInstance(safeContext).readSavedSpreads(
            TarotDeckCartomancyType.Tarot,
            { tarotSpreadList ->
                var selectedSpread: Spread? = null
                var index = 0
                for (savedSpread in tarotSpreadList) {
                    if (setOf(332, 333)
                            .contains(savedSpread.type)
                    ) {
                        // Only the first entry of a one-month spread is used as the month card.
                        if (savedSpread.type == 333) {
                            if (savedSpread.timescale == monthTimescale) {
                                selectedSpread = savedSpread
                                index = savedSpread.cards.split(",") // cards are CSV
                                    .get(0)
                                    .toInt()
                                break
                            }
                        } else {

                            if (savedSpread.timescale == yearTimescale) {//pick current month of year card in a year-ahead lay

                                // In March this is 2, so the third card of the lay is taken;
                                // December, at index 11, needs all 12 entries or the access
                                // throws.
                                val currentMonth =
                                    todayCalendar.get(Calendar.MONTH).toInt()

                                val monthIndex =
                                    if (currentMonth >= 0) currentMonth else -1

                                if (monthIndex >= 0) {
                                    selectedSpread = savedSpread
                                    index = savedSpread.cards.split(",")[monthIndex].toInt()
                                    break
                                }
                            }
                        }
                    }
                }

                // Null here starts the Oracle search in displayMonthCard.
                displayMonthCard(selectedSpread, index)
            }
        )

    }

    /**
     * Draws the day card panel: sets a click listener carrying the spread, index, timescale and a
     * 0 flag, sizes the text, then shows either the card's image and English text from its deck or
     * a placeholder image with prompt strings.
     */
    fun displayForecastDayCard(timescale: String, dayCardSpread: Spread?, dayCardIndex: Int) {
        //use drawable 'weekahead_placeholder_card' if dayCardSpread was null. Same for 'title' and 'text'
        val deckCardImageId = rootView.findViewById<ImageView>(ResourceIds.forecastDayCardImage)

        // The listener is set even when the spread is null, so the placeholder can be tapped too;
        // the last argument is 0 here and 1 for the month card.
        deckCardImageId.setOnClickListener(
            ForecastCardClickListener(this,dayCardSpread,dayCardIndex,timescale,0)
        )

        val title = rootView.findViewById<TextView>(ResourceIds.forecastDayCardTitle)
        val text = rootView.findViewById<TextView>(ResourceIds.forecastDayCardText)
        //set auto resize:
        val px = 12  // sp
        // The lower autosize bound is 12sp in pixels; the upper bound is 37px, or one pixel above
        // the lower bound when that is already 37 or more, because autosizing needs the maximum
        // above the minimum. At a scale of 2 the range is 24 to 37px; at 3.5 it is 42 to 43px.
        val sizeInPixel = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, px.toFloat(), resources.displayMetrics
        ).toInt()
        text.setAutoSizeTextTypeUniformWithConfiguration(
            sizeInPixel, if (sizeInPixel >= 37) sizeInPixel + 1 else 37, 1,
            TypedValue.COMPLEX_UNIT_PX
        )

        if (dayCardSpread != null) {
            // Card art and text come from the deck recorded on the spread, looked up by the index
            // taken from the spread's cards.
            val deck = DeckManager.getInstance(safeContext,dayCardSpread.deck)
            deckCardImageId.setImageDrawable(deck.getCardImage(dayCardIndex))
            // Only the English guide is read; the poem is shown when present and the forecast when
            // the poem is null or empty. If the deck has no guides for this card, the text view
            // keeps what it showed before.
            deck.getCardGuides(dayCardIndex)?.let {
                val guide = it.languageCode["EN"] as LanguageGuide?
                val poem = guide?.plainText?.poem
                text.setText(
                    if (poem.isNullOrEmpty()) guide?.plainText?.forecast else poem
                )
            }
            title.setText(getString(StringResources.today_s_card))
        } else {
            // No matching spread: placeholder art plus a prompt to pull a week-ahead spread.
            deckCardImageId.setImageDrawable(DrawableLoader.getDrawable(safeContext, DrawableResources.weekahead_placeholder_card))
            text.setText(getString(StringResources.pull_cards_for_a_week_ahead_spread))
            title.setText(getString(StringResources.no_card_found))
        }
    }

    /**
     * Draws the month card panel like the day card, with flag 1 on the click listener and the
     * title set to the current month's name instead of a fixed string.
     */
    fun displayForecastMonthCard(timescale: String, spread: Spread?, cardIndex: Int) {

        //use drawable 'yearahead_placeholder_card' if spread was null. Same for 'text'
        val deckCardImageId = rootView.findViewById<ImageView>(ResourceIds.forecastMonthCardImage)

        deckCardImageId.setOnClickListener(
            ForecastCardClickListener(this,spread,cardIndex,timescale,1)
        )

        val title = rootView.findViewById<TextView>(ResourceIds.forecastMonthCardTitle)
        // Month name in the device locale; Calendar.MONTH starts at 0, matching the index into the
        // months array.
        title.setText(
            DateFormatSymbols(Locale.getDefault()).months[
                    todayCalendar.get(Calendar.MONTH)]

        )

        val text = rootView.findViewById<TextView>(ResourceIds.forecastMonthCardText)
        //set auto resize:
        val px = 12  // sp
        val sizeInPixel = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, px.toFloat(), resources.displayMetrics
        ).toInt()
        text.setAutoSizeTextTypeUniformWithConfiguration(
            sizeInPixel, if (sizeInPixel >= 37) sizeInPixel + 1 else 37, 1,
            TypedValue.COMPLEX_UNIT_PX
        )

        if (spread != null) {
            val deck = DeckManager.getInstance(safeContext,spread.deck)
            deckCardImageId.setImageDrawable(deck.getCardImage(cardIndex))


            // The poem is preferred and the forecast used when it is null or empty; with no guides
            // the text keeps its earlier content.
            deck.getCardGuides(cardIndex)?.let {
                val guide = it.languageCode["EN"] as LanguageGuide?
                text.setText(
                    guide?.plainText?.poem
                )

                val poem = guide?.plainText?.poem
                text.setText(
                    if (poem.isNullOrEmpty()) guide?.plainText?.forecast else poem
                )

            }



        }else {
            // This branch leaves the title as the month name set above.
            deckCardImageId.setImageDrawable(DrawableLoader.getDrawable(safeContext, DrawableResources.yearahead_placeholder_card))
            text.setText(getString(StringResources.pull_cards_for_a_year_ahead_spread))
        }
    }

    /**
     * Fills the astrology panel for the instant held by todayCalendar: AstroData supplies image
     * file names and labels, and the images are read from the astrology asset folder. The !! calls
     * throw if AstroData leaves an image name null.
     */
    fun displayAstroSection(){
        val calendar = todayCalendar
        val today = Date(calendar.timeInMillis)
        val astroData = AstroData(today)

        val title = rootView.findViewById<TextView>(ResourceIds.forecastAstroSectionTitle)
        title.setText(getString(StringResources.astro_section_title))

        val sunSign = rootView.findViewById<ImageView>(ResourceIds.forecastSunAstroImage)
        sunSign.setImageDrawable(loadAstrologyDrawable(astroData.sunImage!!))

        val sunSignDescr = rootView.findViewById<TextView>(ResourceIds.forecastViewSunAstroText)
         sunSignDescr.setText(("Sun in\n"+astroData.sunSign))

        val moonDrawable = rootView.findViewById<ImageView>(ResourceIds.forecastMoonImage)
        moonDrawable.setImageDrawable(loadAstrologyDrawable(astroData.moonImage!!))

        val moonDrawableDescr = rootView.findViewById<TextView>(ResourceIds.forecastViewMoonText)
        moonDrawableDescr.setText((astroData.moonPhase+"\n"+astroData.moonAge+" days old"))


        // Only the moon phase image gets a listener here, with code 0.
        moonDrawable.setOnClickListener(ForecastingClickListener(this,0))


        val moonSign = rootView.findViewById<ImageView>(ResourceIds.forecastMoonAstroImage)
        moonSign.setImageDrawable(loadAstrologyDrawable(astroData.moonAstroImage!!))

        val moonSignDescr = rootView.findViewById<TextView>(ResourceIds.forecastMoonAstroText)
        moonSignDescr.setText(("Moon in\n"+astroData.moonSign))
    }

    /**
     * Opens the file under the astrology asset folder, decodes it into a drawable and closes the
     * stream; a missing file makes open throw an IOException.
     */
    fun loadAstrologyDrawable(filename: String): Drawable? {
        val ims: InputStream = safeContext.assets.open("astrology/"+filename)
        val drawable = Drawable.createFromStream(ims, null)
        ims.close()
        return drawable
    }

    /**
     * Opens a date picker seeded with birthCalendar, which holds the default date when none is
     * saved. On confirm, the chosen value is written to birthCalendar, birthDate and preferences,
     * and only the numerology section is redrawn, because the cards and the astro panel depend on
     * today rather than on the birth date.
     */
    fun displayBirthDatePicker(){
        val builder = MaterialDatePicker.Builder.datePicker()
        builder.setTitleText(getString(StringResources.enter_date_of_birth))
        builder.setTheme(StyleIds.MaterialCalendarTheme)
        builder.setSelection(birthCalendar.getTimeInMillis())

        val picker = builder.build()

        picker.show(parentFragmentManager, picker.toString())
        picker.addOnPositiveButtonClickListener(FunctionConsumer(0){time: Long? ->
            birthCalendar.timeInMillis = time!!;
            birthDate = birthCalendar.timeInMillis
            val prefs = AppPreferences.sharedPreferences.edit()
            prefs.putLong("UsersBirthDate", birthDate)
            prefs.apply()
            displayNumerologySectionElements()
        })
    }

    /**
     * Redraws every section on each return to the screen, so spreads saved since the last draw are
     * picked up.
     */
    override fun onResume() {
        super.onResume()
        displayAstroSection()
        displayNumerologySectionElements()
        displayForecastCards()
    }

    /**
     * Fills the numerology panel. Cells are looked up with safe calls, so ones missing from the
     * layout are skipped, while the text views for the numbers are accessed directly. The numbers
     * need a saved birth date, and the period of year also needs a full name.
     */
    fun displayNumerologySectionElements() {

        val dateFormat = DateFormat.getDateInstance(
            DateFormat.LONG,
            Locale.getDefault())

        // birthCalendar holds UTC midnight, so formatting in UTC keeps the shown day equal to the
        // picked one; in a zone behind UTC a local format would show the previous day.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        val bDateBtn = rootView.findViewById<Button>(ResourceIds.forecastBirthDate)
        val birthDateStr =  dateFormat.format(birthCalendar.time)

        // Only a saved date replaces the button's label, so the default year-2000 date is never
        // shown as if it had been entered.
        if (birthDate != 0L && bDateBtn != null)
            bDateBtn.setText(birthDateStr)

        bDateBtn?.setOnClickListener(ForecastingClickListener(this,1))

        val dayBox =rootView.findViewById<LinearLayout>(ResourceIds.forecastPersonalDayCell)
        dayBox?.setOnClickListener(ForecastingClickListener(this, 2))
        val monthBox =rootView.findViewById<LinearLayout>(ResourceIds.forecastPersonalMonthCell)
        monthBox?.setOnClickListener(ForecastingClickListener(this, 3))
        val periodBox =rootView.findViewById<LinearLayout>(ResourceIds.periodOfYearCell)
        // The period cell has its own listener; the other cells share ForecastingClickListener
        // with codes 1 to 4.
        periodBox?.setOnClickListener(NumerologySectionClickListener(this))

        val yearBox =rootView.findViewById<LinearLayout>(ResourceIds.forecastPersonalYearCell)
        yearBox?.setOnClickListener(ForecastingClickListener(this, 4))

        // All three numbers come from birthCalendar against todayCalendar, so changing either and
        // calling this method again updates them.
        if (birthDate != 0L) {
            rootView.findViewById<TextView>(ResourceIds.forecastPersonalDay).setText(
                Numerology.personalDay(birthCalendar, todayCalendar).toString() +
                        " " +
                        getString(StringResources.personal_day)
            )

            rootView.findViewById<TextView>(ResourceIds.forecastPersonalMonth).setText(
                Numerology.personalMonth(birthCalendar, todayCalendar).toString() +
                        " " +
                        getString(StringResources.personal_month)
            )

            rootView.findViewById<TextView>(ResourceIds.forecastPersonalYear).setText(
                Numerology.personalYear(birthCalendar, todayCalendar).toString() +
                        " " +
                        getString(StringResources.personal_year)
            )

            // The period also needs the name; when it is empty the period text is left untouched.
            if (!fullName.isNullOrEmpty()) {
                val periods = PeriodsOfYear(
                    todayCalendar,
                    fullName,
                    birthCalendar
                )
                rootView.findViewById<TextView>(ResourceIds.forecastPeriodOfYear).setText(
                    periods.number.toString() + " Period ending " + periods.sEnds
                )
            }
        }

    }
}
