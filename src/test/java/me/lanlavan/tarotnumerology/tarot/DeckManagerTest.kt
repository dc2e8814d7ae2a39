/*
 * Loads the built-in deck 1 through DeckManager and checks its metadata and its five suit files in
 * order. It also checks the built-in "TarotTips.html" library entry, all 78 cards, the card, back,
 * box and tablecloth images, and the English guide text. Card counts and lookups come only after
 * loadSuits(), which reads the suit files named in deck.suits.
 */
package me.lanlavan.tarotnumerology.tarot

import android.app.Application
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeckManagerTest {

    @Test
    fun defaultDeckLoadsWithSuitsCardsImagesAndGuides() {
        val app = tarotApp()
        val manager = DeckManager.getInstanceWithSelectedDeck(app)

        assertEquals(1, manager.deck.id)
        assertEquals(TarotDeckCartomancyType.Tarot, manager.deck.type?.id)
        assertEquals(listOf("wands.json", "pentacles.json", "swords.json", "cups.json", "major-arcana.json"),
            manager.deck.suits?.map { it.cards })
        assertTrue(manager.deck.library!!.any { it.builtIn && it.filename == "TarotTips.html" })
        manager.loadSuits()
        assertEquals(78, manager.suits.values.sumOf { it.cards.size })
        // Card id 22 is "The Fool"; the same id serves the image and guide lookups below.
        assertEquals("The Fool", manager.getCard(22)?.name)
        assertNotNull(manager.getCardImage(22))
        assertNotNull(manager.cardBackImage)
        assertNotNull(manager.boxCoverImage)
        assertNotNull(manager.tableClothBackgroundDrawable)
        assertNotNull(manager.getTableClothSwatchForID(2))
        // The guides are keyed by the language code "EN", and the plain-text general section must
        // be non-empty.
        assertTrue(manager.getCardGuides(22)!!.languageCode["EN"]!!.plainText!!.general.isNotEmpty())
    }
}
