/*
 * Robolectric tests of the time-scale screen that comes before a drawing, with a birth date stored
 * as midnight UTC on 15 May 1990. timeScaleScreen loads the numerology dictionary, writes that
 * birth date to the preferences, and opens the graph for a given layout. The first test picks
 * March on a month reading and follows the chosen date into the stored reading's numerology. It
 * then taps the matching label on the reading and checks the meaning dialog. The second test
 * switches the default zone to New York and checks that the birth date button shows the stored UTC
 * day and that confirming the picker leaves it unchanged.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.children
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.DateFormat
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.numerology.NumerologyDictionary
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.awaitCallback
import me.lanlavan.tarotnumerology.tarot.idleUntil
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimedReadingTest {

    /**
     * clear() zeroes every field first, so the millis are exactly midnight UTC on that day.
     */
    private val birth = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(1990, Calendar.MAY, 15) }

    private fun timeScaleScreen(spreadLayoutID: Int): androidx.navigation.fragment.NavHostFragment {
        NumerologyDictionary.initialize(tarotApp())
        // commit() writes at once, so the screen opened next already finds the birth date.
        AppPreferences.sharedPreferences.edit().putLong("UsersBirthDate", birth.timeInMillis).commit()
        return openGraph(R.navigation.nav_graph_spread_timescale, args = bundleOf("spreadLayoutID" to spreadLayoutID)).second
    }

    @Test
    fun aMonthReadingCarriesThePersonalMonthOfThePickedMonth() {
        val host = timeScaleScreen(333)
        val app = host.requireContext().applicationContext
        fun screen() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // Layout 333 shows the month entry.
        assertEquals(View.VISIBLE, screen().findViewById<View>(R.id.timeScaleMonthEntry).visibility)
        // Index 2 turns into month 03 in the argument below, so the spinner starts at January.
        screen().findViewById<Spinner>(R.id.timeScaleMonthPickerMonth).setSelection(2)
        idle()
        screen().findViewById<Button>(R.id.timescaleToDrawCardsButton).performClick()
        idle()
        // The year comes from the device calendar, so the expected argument is in the current
        // year.
        val year = Calendar.getInstance().get(Calendar.YEAR)
        assertEquals("$year-03-01", host.navController.currentBackStackEntry!!.arguments!!.getString("timescale"))

        // One pick is enough to reach the reading for this layout.
        screen().findViewById<ViewGroup>(R.id.shuffled_deck_grid_container).getChildAt(0).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        idleUntil { host.navController.currentDestination!!.id == R.id.spreadView }

        val march = Calendar.getInstance().apply { clear(); set(year, Calendar.MARCH, 1) }
        // The expected personal month is computed on its own from the same birth date and the
        // first of March.
        val personalMonth = Numerology.personalMonth(birth, march)
        val saved = awaitCallback<List<Spread>> {
            SavedSpreadsManager.getInstance(app).readSavedSpreads(TarotDeckCartomancyType.Tarot, it)
        }.single()
        // The stored reading keeps both the numerology label and the date it came from.
        assertEquals("$personalMonth Month", saved.numerology)
        assertEquals("$year-03-01", saved.timescale)

        val spreadView = screen().findViewById<ViewGroup>(R.id.spread_view_container)
        lateinit var label: TextView
        idleUntil {
            // Returns false until a view with the label exists, then keeps it in label.
            label = spreadView.children.filterIsInstance<TextView>().firstOrNull { it.text == "$personalMonth Month" } ?: return@idleUntil false
            true
        }
        label.performClick()
        idle()
        val meaning = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(R.id.dialog_text_view)!!
        // Tapping the label opens a dialog explaining that personal month.
        assertTrue(meaning.text.startsWith("Personal month $personalMonth"))
    }

    @Test
    fun theBirthDateShowsThePickedDayWestOfGreenwich() {
        val zone = TimeZone.getDefault()
        // Midnight UTC on the 15th is the evening of the 14th in New York, so formatting in the
        // local zone would show the wrong day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val host = timeScaleScreen(375)
            // The expected text is formatted in UTC, the zone of the stored date.
            val picked = DateFormat.getDateInstance(DateFormat.LONG).apply { timeZone = birth.timeZone }.format(birth.time)
            val button = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<Button>(R.id.btnSpreadTSBirthdate)
            assertEquals(picked, button.text)
            button.performClick()
            idle()
            // The date picker opens as a child fragment of the host.
            val picker = host.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
            picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
            idle()
            assertEquals(picked, button.text)
            // Confirming without a change stores the same millis, not a value moved by the zone
            // offset.
            assertEquals(birth.timeInMillis, AppPreferences.sharedPreferences.getLong("UsersBirthDate", 0))
        } finally {
            // Restores the default zone so later tests run in their usual zone.
            TimeZone.setDefault(zone)
        }
    }
}
