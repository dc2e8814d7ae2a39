/*
 * Drives the timing spread screen through ScreenHost. The Days time scale is picked from the
 * opening list dialog. Two cards other than card 10 are clicked, then card 10, and the result
 * dialog is read. Grid children are told apart by their tag, which holds the card number. A second
 * test opens the timing guide and checks its bundled text.
 */
package me.lanlavan.tarotnumerology.ui.forecasting

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.resources2.NavGraphIds
import me.lanlavan.tarotnumerology.tarot.tarotApp
import me.lanlavan.tarotnumerology.ui.numerology.ScreenHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import resources2.IdResources
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar

/**
 * The timing spread: a time scale, then cards turned until the Wheel of Fortune (card 10) comes up;
 * and its guide.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimingSpreadTest {

    @Test
    fun turningCardsUntilTheWheelGivesTheCountInTheChosenUnit() {
        tarotApp()
        val screen = ScreenHost(NavGraphIds.nav_graph_forecasting_timing_spread, IdResources.timingSpread, null)
        // The time scale list: Days.
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 3, 3)
        // List position 3 is the Days entry, as the action bar title checked next confirms.
        screen.idle()
        assertEquals("Timing Spread (Days)", screen.activity.supportActionBar!!.title)
        val grid = screen.activity.findViewById<RelativeLayout>(IdResources.timing_spread_grid_container)
        // One grid child for each card of a 78-card deck.
        assertEquals(78, grid.childCount)

        val cards = (0 until 78).map { grid.getChildAt(it) }
        // The first two cards in child order whose tag is not 10. Card 10 is clicked last, so
        // three cards are turned in all.
        val others = cards.filter { it.tag != 10 }.take(2)
        for (card in others + cards.single { it.tag == 10 }) {
            card.performClick()
            // idleFor advances the looper clock by one second and runs work due by then, before
            // the next card is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        val result = ShadowDialog.getLatestDialog() as AlertDialog
        // Three cards with the Days scale: the expected message is the current date plus 3 days,
        // formatted as dd MMMM.
        val inThreeDays = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 3) }
        assertEquals("3 Cards", result.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(SimpleDateFormat("dd MMMM").format(inThreeDays.time), result.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // OK starts again: an empty grid and the time scale list.
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // OK is followed by idle() so the grid is cleared and the time-scale list shows again
        // before the checks.
        screen.idle()
        assertEquals(0, grid.childCount)
        // The freshly shown time-scale list offers 7 entries.
        assertEquals(7, (ShadowDialog.getLatestDialog() as AlertDialog).listView.count)
    }

    @Test
    fun timingGuideShowsTheBundledGuide() {
        val screen = ScreenHost(NavGraphIds.nav_graph_forecasting_timing_guide, IdResources.timingGuide, null)
        assertEquals("Timing Guide", screen.activity.supportActionBar!!.title)
        // Only a known sentence is looked for, so other edits to the guide text do not affect this
        // check.
        assertTrue(screen.text(IdResources.timing_guide_text).contains("The timing spread answers the question when?"))
    }
}
