/*
 * Tests the card editor of a user deck. openWandsCard creates a deck, opens its Wands suit editor
 * and returns a closure that taps the first card's row and hands back the editor's guide field.
 * The tests type a guide and pop back to leave the editor. They then load deck 1 into DeckManager
 * before deck deckId, so that deck's guides come from its suit file rather than memory. The last
 * two tests post a "selection" string of deck, suit and card IDs into the editor's saved state to
 * take a card from another deck.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import me.lanlavan.tarotnumerology.tarot.Card
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.GuideDetail
import me.lanlavan.tarotnumerology.tarot.Guides
import me.lanlavan.tarotnumerology.tarot.LanguageGuide
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resources2.IdResources

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeckCardEditorTest {

    /**
     * The same application is used for every DeckManager.getInstance call in the test.
     */
    private val app = tarotApp()

    /** A user deck's first Wands card, the host's NavController and an opener of its card editor. */
    private data class WandsCard(val deckId: Int, val card: Card, val nav: NavController, val openEditor: () -> EditText)

    /** Makes a user deck and opens its Wands suit editor. */
    private fun openWandsCard(): WandsCard {
        val (activity, host, deck) = createUserDeck()
        // loadSuits fills manager.suits, which the next line indexes by suit ID.
        val manager = DeckManager.getInstance(app, deck.id).apply { loadSuits() }
        val wands = manager.deck.suits!!.first { it.title == "Wands" }
        // The first card in the suit's card map is the one the editor opener taps.
        val card = manager.suits[wands.id]!!.cards.values.first()
        host.navController.navigate(IdResources.deckSuitEditor, Bundle().apply { putInt("deckID", deck.id); putInt("suitID", wands.id) })
        idle()
        // The opener is a closure so a test can change the card first or reopen the editor after
        // leaving it. Card rows are found by a tag equal to the card ID.
        val openEditor = {
            viewsTagged(activity.window.decorView, card.id).first().performClick()
            idle()
            assertEquals(IdResources.deckCardEditor, host.navController.currentDestination!!.id)
            activity.findViewById<EditText>(IdResources.deckCardEditorGuide)
        }
        return WandsCard(deck.id, card, host.navController, openEditor)
    }

    @Test
    fun aGuideTypedInTheCardEditorIsReadBackFromTheSuitFileAndShownAgain() {
        val (deckId, card, nav, openEditor) = openWandsCard()
        openEditor().setText("A fresh start")
        // Popping back leaves the editor. The checks below then expect the typed text in the
        // reloaded suit data.
        nav.popBackStack()
        idle()

        // Another deck in between makes the manager read the user deck's suit file again.
        DeckManager.getInstance(app, 1)
        // getCardGuides and the language map may be null. The safe calls make a missing entry fail
        // the comparison instead of throwing.
        val guide = DeckManager.getInstance(app, deckId).getCardGuides(card.id)
        assertEquals("A fresh start", guide?.languageCode?.get("EN")?.plainText?.general)
        // Reopening the editor shows the text read back from the reloaded deck.
        assertEquals("A fresh start", openEditor().text.toString())
    }

    @Test
    fun aGuideTypedForACardWithoutAnEnglishGuideIsKept() {
        val (deckId, card, nav, openEditor) = openWandsCard()
        // Before the editor opens, the card is given only a French guide, so the typed text has to
        // be added as a new English entry alongside it.
        card.guides = Guides(mapOf("FR" to LanguageGuide(plainText = GuideDetail("Un nouveau départ"))))
        openEditor().setText("A fresh start")
        nav.popBackStack()
        idle()

        DeckManager.getInstance(app, 1)
        val guides = DeckManager.getInstance(app, deckId).getCardGuides(card.id)!!.languageCode
        assertEquals("A fresh start", guides["EN"]?.plainText?.general)
        // Saving the English guide keeps the French one.
        assertEquals("Un nouveau départ", guides["FR"]?.plainText?.general)
    }

    @Test
    fun aCardMissingFromTheChosenDeckLeavesTheEditedDeckLoaded() {
        val (deckId, _, nav, openEditor) = openWandsCard()
        val editor = openEditor()
        // The selection names deck 1, suit 1 and a card ID that the chosen deck does not hold.
        nav.currentBackStackEntry!!.savedStateHandle["selection"] = "1,1,999999"
        idle()
        // The editor fragment is found through its view. Its deckManager must still hold the
        // edited deck after the failed lookup.
        assertEquals(deckId, FragmentManager.findFragment<DeckCardEditor>(editor).deckManager.deck.id)
    }

    @Test
    fun aCardImageTakenFromTheDefaultDeckIsCopiedFromItsAssets() {
        val (deckId, card, nav, openEditor) = openWandsCard()
        openEditor()
        // Deck 1's Wands suit supplies the donor card. Its last card is used, not the first card
        // being edited.
        val donor = DeckManager.getInstance(app, 1).apply { loadSuits() }
        val donorSuit = donor.deck.suits!!.first { it.title == "Wands" }
        val donorCard = donor.suits[donorSuit.id]!!.cards.values.last()
        // The expected bytes are read straight from the default deck's asset folder.
        val expected = app.assets.open("defaultdeck/" + donorCard.imageFile).use { it.readBytes() }
        // Loading deck 1 just put it into the shared manager. This call switches back to the user
        // deck before the selection arrives.
        DeckManager.getInstance(app, deckId)
        nav.currentBackStackEntry!!.savedStateHandle["selection"] = "1,${donorSuit.id},${donorCard.id}"
        idle()
        // The copy is stored under the edited card's own image file name, in the user deck's
        // directory.
        val target = java.io.File(DeckManager.getInstance(app, deckId).deckDirectory, card.imageFile)
        org.junit.Assert.assertArrayEquals(expected, target.readBytes())
    }
}
