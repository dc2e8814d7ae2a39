/*
 * Drives the deck editor graph to create and delete user decks. openDeckCreatorAcceptingTerms
 * navigates to the new-deck screen and accepts the terms dialog, then returns openGraph's activity
 * and host pair. The tests fill in the deck name and press create. They then check the files
 * written to the deck directory, the entries in DeckLibrary's user decks and the row count of the
 * deck list.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.support.v4.media.session.SessionPreferences
import app.resources2.NavGraphIds
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import resources2.IdResources
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeckCreatorTest {

    /**
     * also returns the activity and host pair unchanged once the navigation and the dialog tap are
     * done.
     */
    private fun openDeckCreatorAcceptingTerms() = openGraph(NavGraphIds.nav_graph_deck_editor).also { (_, host) ->
        host.navController.navigate(IdResources.action_deckCreator_to_deckCreateNew)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The terms dialog's positive button is its accept action. The first test checks that this
        // acceptance is stored.
        idle()
    }

    @Test
    fun aNewTarotDeckIsWrittenWithItsSuitsAndListedAmongTheUserDecks() {
        val app = tarotApp()
        val (activity, host) = openDeckCreatorAcceptingTerms()

        // The terms are asked for once, and accepting them is remembered.
        assertTrue(SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", null)!!.contains("oneTimePromptDeckEditorTermsAccept"))

        activity.findViewById<EditText>(IdResources.UserDeckName).setText("My Deck")
        activity.findViewById<android.view.View>(IdResources.create_deck_button).performClick()
        idle()

        // Creating a deck returns navigation to the deck list.
        assertEquals(IdResources.deckCreator, host.navController.currentDestination!!.id)
        // single also proves that exactly one user deck exists.
        val deck = DeckLibrary.getInstance(app).userDecksList.values.single()
        assertEquals("My Deck", deck.title)
        val dir = deck.directory!!
        // A tarot deck gets one JSON file per suit plus one for the major arcana, and each file is
        // checked by name.
        for (suit in listOf("wands.json", "pentacles.json", "swords.json", "cups.json", "major_arcana.json")) {
            assertTrue(suit, File(dir, suit).isFile)
        }
        // The new deck is the only row in the deck list.
        assertEquals(1, activity.findViewById<RecyclerView>(IdResources.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun aDeckDeletedFromItsViewLeavesTheList() {
        tarotApp()
        // createUserDeck returns the activity, the host and the new deck as a triple.
        val (activity, host, deck) = createUserDeck()
        host.navController.navigate(IdResources.nav_graph_deck_view, Bundle().apply { putInt("deckID", deck.id) })
        idle()
        (host.childFragmentManager.primaryNavigationFragment as DeckView)
            .onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(IdResources.action_delete_deck))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The delete menu item shows a confirmation, and its positive button carries out the
        // delete before this idle.
        idle()

        // After the delete, the deck creator is shown again with an empty list.
        assertEquals(IdResources.deckCreator, host.navController.currentDestination!!.id)
        assertEquals(0, activity.findViewById<RecyclerView>(IdResources.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun aKipperDeckHoldsItsThirtySixNamedCards() {
        val app = tarotApp()
        // The first element of the pair is the activity.
        val activity = openDeckCreatorAcceptingTerms().first

        activity.findViewById<EditText>(IdResources.UserDeckName).setText("Kipper Deck")
        activity.findViewById<android.view.View>(IdResources.cartomancy_type_button).performClick()
        idle()
        val types = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The Kipper type is found by its label rather than by a fixed position in the list.
        val kipper = (0 until types.count).first { types.adapter.getItem(it) == "Kipper" }
        // The row index is passed as both the position and the ID.
        types.performItemClick(null, kipper, kipper.toLong())
        idle()
        activity.findViewById<android.view.View>(IdResources.create_deck_button).performClick()
        idle()

        val deck = DeckLibrary.getInstance(app).userDecksList.values.single()
        val cards = File(deck.directory!!, "kippercards.json").readText()
        // Counting "Name" keys counts the cards: 36 are expected, and none may carry the
        // placeholder name.
        assertEquals(36, Regex("\"Name\"").findAll(cards).count())
        assertFalse(cards.contains("Unknown Card"))
    }
}
