/*
 * Robolectric tests of the saved readings screen, fed by three readings that savedReadingsScreen
 * stores before it opens the graph. The first test checks the list's count and title and sharing
 * all readings. It then swipes one away, opens another, shares it, and edits its notes until
 * storage has them. The second test filters the list by a menu item, then checks that swiping and
 * tapping act on the reading shown in the tapped row. Row changes show at once, while storage
 * writes are asynchronous, so stored state is checked with idleUntil around saved().
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.spread.SavedSpreadsSwipeCallback
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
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
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavedReadingsTest {

    /**
     * Set by savedReadingsScreen, so saved() only works after that helper has run.
     */
    private lateinit var manager: SavedSpreadsManager

    /** Readings 1 (category 1), 2 (category 2) and 3 (category 1), listed newest first. */
    private fun savedReadingsScreen(): androidx.navigation.fragment.NavHostFragment {
        val app = tarotApp()
        manager = SavedSpreadsManager.getInstance(app)
        // The ids double as timestamps; the screen lists newest first, so rows run 3, 2, 1.
        for ((id, category) in listOf(1L to 1, 2L to 2, 3L to 1)) {
            val spread = Spread(timestampId = id, category = category, type = 2, size = 3, deck = 1,
                cards = "1,-2,3", question = "Question $id")
            // Each save is awaited before the next, so all three are stored before the screen
            // opens.
            awaitCallback<Unit> { done -> manager.saveSpread(spread) { done(Unit) } }
        }
        return openGraph(R.navigation.nav_graph_saved_spreads).second
    }

    private fun saved() = awaitCallback<List<Spread>> { manager.readSavedSpreads(TarotDeckCartomancyType.Tarot, it) }

    private fun Fragment.rows(): RecyclerView {
        val list = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Waits until the adapter is set and row 0 is bound, since rows appear only after the
        // asynchronous load.
        idleUntil { list.adapter != null && list.findViewHolderForAdapterPosition(0) != null }
        return list
    }

    private fun Fragment.swipe(list: RecyclerView, position: Int) {
        // Builds the screen's swipe callback around the first ItemAdapter of the FastAdapter and
        // calls onSwiped directly, skipping the touch gesture; the receiver must be a
        // SavedSpreads.
        val model = (list.adapter as FastAdapter<*>).adapter(0) as ItemAdapter<*>
        SavedSpreadsSwipeCallback(this as SavedSpreads, model)
            .onSwiped(list.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
    }

    /**
     * The primary navigation fragment is the fragment of the current destination.
     */
    private fun current(host: androidx.navigation.fragment.NavHostFragment) =
        host.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun savedReadingsAreListedSharedDeletedOpenedAndTheirNotesEdited() {
        val host = savedReadingsScreen()
        val screen = current(host)
        val list = screen.rows()
        assertEquals(3, list.adapter!!.itemCount)
        val bar = (screen.requireActivity() as AppCompatActivity).supportActionBar!!
        // The title carries the number of listed readings.
        assertEquals("Saved spreads (3)", bar.title)

        // A RoboMenuItem carrying only the id is enough to trigger the handler without an inflated
        // menu.
        screen.onOptionsItemSelected(RoboMenuItem(R.id.saved_spreads_share_button))
        val chooser = shadowOf(screen.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share goes through a chooser that wraps the send intent; its stream Uri names the
        // exported file.
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("MyTarotSpreads.spreads"))

        // Row 0 is the newest reading, 3; the row leaves the list at once and the title drops to
        // 2.
        screen.swipe(list, 0)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Saved spreads (2)", bar.title)
        // Storage catches up later, leaving readings 2 and 1.
        idleUntil { saved().map { it.timestampId } == listOf(2L, 1L) }

        // After the swipe, row 0 holds reading 2.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.spreadView, host.navController.currentDestination!!.id)
        val spreadView = current(host) as SpreadView
        idleUntil { spreadView.spread != null }
        assertEquals(2L, spreadView.spread!!.timestampId)
        spreadView.onOptionsItemSelected(RoboMenuItem(R.id.spread_menu_share_spread))
        val one = shadowOf(spreadView.requireActivity()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(one.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("MySpread.spread"))

        // Editing notes is a separate destination on the same graph.
        spreadView.onOptionsItemSelected(RoboMenuItem(R.id.spread_menu_edit_notes))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.spreadNotesQuestionEditor, host.navController.currentDestination!!.id)
        val editor = current(host).requireView().findViewById<EditText>(R.id.spreadNotesQuestionEditor)
        // A non-null hint shows the editor screen has finished filling in.
        idleUntil { editor.hint != null }
        editor.setText("The cards agree")
        // Popping back from the editor is what saves the typed notes, as the poll below confirms.
        host.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        idleUntil { saved().first { it.timestampId == 2L }.notes == "The cards agree" }
    }

    @Test
    fun aFilteredListOpensAndDeletesTheReadingOfTheTappedRow() {
        val host = savedReadingsScreen()
        val screen = current(host)
        screen.rows()
        // Menu item id 1 leaves two rows, which fits the two category-1 readings, 3 and 1.
        screen.onOptionsItemSelected(RoboMenuItem(1))
        // Looked up again after filtering.
        val list = screen.rows()
        assertEquals(2, list.adapter!!.itemCount)

        // Filtered row 1 is reading 1, while unfiltered row 1 would be reading 2; storage ending
        // with 3 and 2 shows the tapped row's reading was deleted.
        screen.swipe(list, 1)
        idleUntil { saved().map { it.timestampId } == listOf(3L, 2L) }

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Filtered row 0 is reading 3, so the reading screen receives spreadID 3.
        assertEquals(3L, host.navController.currentBackStackEntry!!.arguments!!.getLong("spreadID"))
    }
}
