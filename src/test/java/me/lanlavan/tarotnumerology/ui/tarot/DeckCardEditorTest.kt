package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.os.Bundle
import android.widget.EditText
import me.lanlavan.tarotnumerology.tarot.DeckManager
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

    private val app = tarotApp()

    /** Makes a user deck and opens its Wands suit editor; gives the deck and a card editor opener. */
    private fun openWandsCard(): Triple<Int, me.lanlavan.tarotnumerology.tarot.Card, () -> EditText> {
        val (activity, host, deck) = createUserDeck()
        val manager = DeckManager.getInstance(app, deck.id).apply { loadSuits() }
        val wands = manager.deck.suits!!.first { it.title == "Wands" }
        val card = manager.suits[wands.id]!!.cards.values.first()
        host.navController.navigate(IdResources.deckSuitEditor, Bundle().apply { putInt("deckID", deck.id); putInt("suitID", wands.id) })
        idle()
        val openEditor = {
            viewsTagged(activity.window.decorView, card.id).first().performClick()
            idle()
            assertEquals(IdResources.deckCardEditor, host.navController.currentDestination!!.id)
            activity.findViewById<EditText>(IdResources.deckCardEditorGuide)
        }
        hostController = host.navController
        return Triple(deck.id, card, openEditor)
    }

    private lateinit var hostController: androidx.navigation.NavController

    @Test
    fun aGuideTypedInTheCardEditorIsReadBackFromTheSuitFileAndShownAgain() {
        val (deckId, card, openEditor) = openWandsCard()
        openEditor().setText("A fresh start")
        hostController.popBackStack()
        idle()

        // Another deck in between makes the manager read the user deck's suit file again.
        DeckManager.getInstance(app, 1)
        val guide = DeckManager.getInstance(app, deckId).getCardGuides(card.id)
        assertEquals("A fresh start", guide?.languageCode?.get("EN")?.plainText?.general)
        assertEquals("A fresh start", openEditor().text.toString())
    }

    @Test
    fun aCardImageTakenFromTheDefaultDeckIsCopiedFromItsAssets() {
        val (deckId, card, openEditor) = openWandsCard()
        openEditor()
        val donor = DeckManager.getInstance(app, 1).apply { loadSuits() }
        val donorSuit = donor.deck.suits!!.first { it.title == "Wands" }
        val donorCard = donor.suits[donorSuit.id]!!.cards.values.last()
        val expected = app.assets.open("defaultdeck/" + donorCard.imageFile).use { it.readBytes() }
        DeckManager.getInstance(app, deckId)
        hostController.currentBackStackEntry!!.savedStateHandle["selection"] = "1,${donorSuit.id},${donorCard.id}"
        idle()
        val target = java.io.File(DeckManager.getInstance(app, deckId).deckDirectory, card.imageFile)
        org.junit.Assert.assertArrayEquals(expected, target.readBytes())
    }
}
