/*
 * Opens the deck selector inside the favourite spreads graph, with another deck stored as in use.
 * It then taps the row tagged with deck ID 1 and checks three things: the choice is saved under
 * "DeckInUse", it is reported through the activity's selectedDecks, and the screen stays on the
 * selector.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import app.resources2.NavGraphIds
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.AppPreferences
import resources2.IdResources

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeckSelectorTest {

    @Test
    fun choosingAnInstalledDeckMakesItTheDeckInUseAndTellsTheHost() {
        tarotApp()
        // A value other than 1 is stored first, so reading 1 afterwards can only come from the
        // tap.
        AppPreferences.sharedPreferences.edit().putInt("DeckInUse", 7).commit()
        val (activity, host) = openGraph(NavGraphIds.nav_graph_fav_spreads, IdResources.deckSelector)

        // The shop row (tag -1) comes first, then the installed decks by type: deck 1 is the tarot deck.
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(IdResources.recyclerView)
        // Rows are found by their tag, and exactly one row carries -1.
        assertEquals(1, viewsTagged(list, -1).size)
        viewsTagged(list, 1).single().performClick()
        idle()

        assertEquals(1, AppPreferences.sharedPreferences.getInt("DeckInUse", 0))
        assertEquals(listOf(1), activity.selectedDecks)
        assertEquals(IdResources.deckSelector, host.navController.currentDestination!!.id)
    }
}
