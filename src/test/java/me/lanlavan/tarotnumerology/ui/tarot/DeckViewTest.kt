/*
 * Opens deck 1 in the deck view and deck collection graphs. It checks what taps store in
 * AppPreferences and what they show on screen. Rows are found by their tag, which holds a back,
 * cloth, suit or deck ID. The last test installs a copy of the default deck under another ID. It
 * then pauses and resumes the collection screen while the shared DeckManager holds that copy.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.resources2.NavGraphIds
import app.resources2.StringResources
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences
import resources2.IdResources
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeckViewTest {

    /**
     * Always opens deck 1, and the graph defaults to the deck view.
     */
    private fun openDeck(graph: Int = NavGraphIds.nav_graph_deck_view) =
        openGraph(graph, args = Bundle().apply { putInt("deckID", 1) })

    @Test
    fun cardBackAndTableClothChoicesAreStoredPerDeckAndATapAgainClearsThem() {
        tarotApp()
        val (activity, _) = openDeck()
        val backs = activity.findViewById<View>(IdResources.deckViewCardBacks)
        val cloths = activity.findViewById<View>(IdResources.deckViewTableCloths)

        // Choices are stored per deck by adding the deck ID to the key, so deck 1's back goes
        // under "DeckBackSelected_1".
        viewsTagged(backs, 2).single().performClick()
        assertEquals(2, AppPreferences.sharedPreferences.getInt("DeckBackSelected_1", 0))
        // The list is drawn again with the chosen back checked.
        assertEquals(View.VISIBLE, viewsTagged(backs, 2).single().findViewById<View>(IdResources.list_item_card_check_icon).visibility)
        // The unchosen back 1 shows no check mark.
        assertEquals(View.GONE, viewsTagged(backs, 1).single().findViewById<View>(IdResources.list_item_card_check_icon).visibility)
        viewsTagged(backs, 2).single().performClick()
        // A second tap clears the choice to 0. The -1 default tells a stored 0 apart from a
        // missing key.
        assertEquals(0, AppPreferences.sharedPreferences.getInt("DeckBackSelected_1", -1))

        viewsTagged(cloths, 2).single().performClick()
        // Table cloths follow the same per-deck key pattern.
        assertEquals(2, AppPreferences.sharedPreferences.getInt("DeckTableClothSelected_1", 0))
        // Cloth rows mark the choice with an accessory icon instead of the check icon.
        assertEquals(View.VISIBLE, viewsTagged(cloths, 2).single().findViewById<View>(IdResources.suit_cell_accessory_icon).visibility)
    }

    @Test
    fun theDefaultDeckIsNotDeleted() {
        tarotApp()
        val (activity, _) = openDeck()
        // The DeckView sits two fragment managers down: the activity's nav host first, then that
        // host's primary child.
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as DeckView
        fragment.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(IdResources.action_delete_deck))
        idle()

        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        // Deleting the default deck shows an explanation instead of a confirmation.
        assertEquals(activity.getString(StringResources.default_deck_cant_be_deleted),
            alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deck 1 is still installed after the alert is dismissed.
        assertTrue(DeckLibrary.getInstance(activity).installedList.containsKey(1))
    }

    @Test
    fun aSuitOpensItsCardsAndTheSelectedDeckButtonSetsTheDeckInUse() {
        tarotApp()
        // Another deck is stored as in use first, so the button's effect can be seen.
        AppPreferences.sharedPreferences.edit().putInt("DeckInUse", 7).commit()
        val (activity, host) = openDeck()

        activity.findViewById<View>(IdResources.deckViewSetSelectedBtn).performClick()
        assertEquals(1, AppPreferences.sharedPreferences.getInt("DeckInUse", 0))
        assertEquals(listOf(1), activity.selectedDecks)

        // Suit 4 is the Cups.
        viewsTagged(activity.findViewById(IdResources.deckViewSuits), 4).single().performClick()
        idle()
        assertEquals(IdResources.browseSuit, host.navController.currentDestination!!.id)
        assertEquals("Cups", activity.supportActionBar!!.title)
        val list = activity.findViewById<RecyclerView>(IdResources.list)
        // A minor arcana suit holds 14 cards, shown as a list rather than in the pager.
        assertEquals(14, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(IdResources.pager_container).visibility)
    }

    @Test
    fun theCollectionShowsTheSelectedDeckAndListsAndOpensTheOthers() {
        // A finished user deck is installed for a Pro user, beside the selected default deck.
        val app = tarotApp()
        AppPreferences.setProUser(app, true)
        // A directory is created for a separate deck ID and filled with every default deck asset.
        val dir = DeckLibrary.deckDirectoryForDeckID(app, 123456789).apply { mkdirs() }
        for (name in app.assets.list("defaultdeck")!!) File(dir, name).writeBytes(app.assets.open("defaultdeck/$name").readBytes())
        // replaceFirst needs the exact text "id": 1, with one space and a comma. The title is
        // replaced everywhere, so the copy reads as a separate deck called My Deck.
        File(dir, "deckmeta.json").writeText(File(dir, "deckmeta.json").readText()
            .replaceFirst("\"id\": 1,", "\"id\": 123456789,").replace("1910 Waite Smith Tarot", "My Deck"))
        val (activity, host) = openGraph(NavGraphIds.nav_graph_deck_collection_manager)
        // Reads the selected deck header's title.
        fun header() = activity.findViewById<TextView>(IdResources.collection_manager_selected_deck_title).text.toString()
        // The header shows deck 1, the deck in use, not the added one.
        assertEquals("1910 Waite Smith Tarot", header())

        // The other installed deck is listed and opens in the deck view.
        viewsTagged(activity.findViewById(IdResources.list), 123456789).single().performClick()
        idle()
        assertEquals(IdResources.deckView, host.navController.currentDestination!!.id)
        assertEquals("My Deck", activity.supportActionBar!!.title)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // Coming back from the deck view keeps the header on the selected deck.
        assertEquals("1910 Waite Smith Tarot", header())
        // Paused with its view kept while another deck is loaded into the shared DeckManager (as a forecast
        // does), it still shows the selected deck on resume.
        val screen = host.childFragmentManager.primaryNavigationFragment!!
        // setMaxLifecycle(STARTED) pauses the screen but keeps its view.
        host.childFragmentManager.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.STARTED).commitNow()
        // Loading the other deck changes which deck the shared DeckManager holds.
        DeckManager.getInstance(app, 123456789)
        host.childFragmentManager.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.RESUMED).commitNow()
        idle()
        // On resume the header still shows the selected deck, not the deck the manager now holds.
        assertEquals("1910 Waite Smith Tarot", header())
        // The header's action opens the selected deck in the deck view.
        activity.findViewById<View>(IdResources.collection_manager_selected_deck_action).performClick()
        idle()
        assertEquals(IdResources.deckView, host.navController.currentDestination!!.id)
        assertEquals("1910 Waite Smith Tarot", activity.supportActionBar!!.title)
    }
}
