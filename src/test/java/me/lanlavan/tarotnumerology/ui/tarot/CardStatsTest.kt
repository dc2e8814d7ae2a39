/*
 * Drives the card statistics screen under Robolectric. statsScreen records draws in the shared
 * stats database and opens the stats graph for a time period, and rows and title read back what
 * the screen shows. The first test filters the list by suit, steps back through two periods and
 * taps a row, which should open the card guide. The second test checks the lunar month titles
 * against MoonPhase. statsScreen must run before anything reads db, because it is the only place
 * db is assigned.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.tarot.CardStatsTimePeriod
import me.lanlavan.tarotnumerology.tarot.TarotCardStatsDB
import me.lanlavan.tarotnumerology.tarot.tarotApp
import moon.MoonPhase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardStatsTest {

    /**
     * Assigned by statsScreen. The title test reads currentLunarCycleStartDate from it, so
     * statsScreen must be called first.
     */
    private lateinit var db: TarotCardStatsDB

    /** The Magician drawn twice and the Ace of Cups once this lunar month. */
    private fun statsScreen(period: CardStatsTimePeriod): NavHostFragment {
        db = TarotCardStatsDB.getInstance(tarotApp())
        // Each updateCardAppearance call counts one draw. ID 1 therefore ends with two appearances
        // and ID 45 with one, which is why the first row's subtitle starts with "Appearances 2".
        listOf(1, 1, 45).forEach(db::updateCardAppearance)
        // The period is passed as its enum ordinal under "timePeriod". The second element of
        // openGraph's pair is the NavHostFragment.
        return openGraph(R.navigation.nav_graph_card_stats, args = bundleOf("timePeriod" to period.ordinal)).second
    }

    /**
     * This is the fragment the host currently shows. The non-null assertion fails the test if no
     * destination is in place.
     */
    private val NavHostFragment.screen: Fragment get() = childFragmentManager.primaryNavigationFragment!!

    private fun Fragment.rows(): List<String> {
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Idling the main looper lets the adapter bind and lay out its rows. Before that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle()
        // Titles are read by adapter position. RecyclerView only keeps holders for attached rows,
        // so every row must fit on screen.
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.list_item_card_stats_title).text.toString()
        }
    }

    /**
     * The screen puts the period and the active suit filter in the support action bar title.
     */
    private fun Fragment.title() = (requireActivity() as AppCompatActivity).supportActionBar!!.title.toString()

    @Test
    fun cardCountsAreListedBySuitAndACardOpensItsMeaning() {
        val host = statsScreen(CardStatsTimePeriod.MONTH)
        val screen = host.screen
        assertEquals(listOf("The Magician", "Ace of Cups"), screen.rows())
        val subtitle = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.list_item_card_stats_subtitle)
        // Only the prefix is compared, so any text after the count is not checked.
        assertTrue(subtitle.text.startsWith("Appearances 2"))

        screen.onOptionsItemSelected(RoboMenuItem(R.id.card_stats_filter_by_suit))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 4, 4)
        assertEquals(listOf("Ace of Cups"), screen.rows())
        // The title ends with the active filter, just as " - All" ends the unfiltered titles in
        // the other test.
        assertTrue(screen.title().endsWith(" - Cups"))

        screen.onOptionsItemSelected(RoboMenuItem(R.id.card_stats_previous_period))
        // The period before the current one holds no recorded draws, so the filtered list is
        // empty.
        assertEquals(emptyList<String>(), screen.rows())

        screen.onOptionsItemSelected(RoboMenuItem(R.id.card_stats_previous_period))
        // The Cups filter is still applied after two period changes, and the Ace of Cups is listed
        // again.
        assertEquals(listOf("Ace of Cups"), screen.rows())
        screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap navigates through posted work, so the looper is idled before the destination is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.cardGuide, host.navController.currentDestination!!.id)
        // The guide receives the tapped card's ID, 45, as its "cardID" argument.
        assertEquals(45, host.navController.currentBackStackEntry!!.arguments!!.getInt("cardID"))
    }

    @Test
    fun lunarMonthTitlesNameTheNewMoonThatEndsTheMonth() {
        // Month-and-day format in the default locale, the same form the expected titles embed.
        val day = SimpleDateFormat("MMM d", Locale.getDefault())
        val screen = statsScreen(CardStatsTimePeriod.MONTH).screen
        // MoonPhase is given the time in seconds. Its endTime is multiplied by 1000 to get the
        // milliseconds that Date needs.
        val nextNewMoon = MoonPhase(System.currentTimeMillis() / 1000).endTime * 1000
        assertEquals("Lunar Month Ending ${day.format(Date(nextNewMoon))} - All", screen.title())

        screen.onOptionsItemSelected(RoboMenuItem(R.id.card_stats_previous_period))
        // One step back, the title names the start date of the current lunar cycle, which is the
        // new moon that ended the previous month.
        assertEquals("Lunar Month Ending ${day.format(db.currentLunarCycleStartDate.time)} - All", screen.title())
    }
}
