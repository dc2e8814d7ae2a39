/*
 * Follows a reading from drawing to deletion. Deck 1 and spread schema 2 give a three-frame
 * layout, and a CardPile supplies the cards. SavedSpreadsManager then saves the reading, lists
 * readings newest first per cartomancy type, exports them to a shareable file, clears them,
 * imports the file and deletes the reading. The manager answers through callbacks run on the main
 * looper, so awaitCallback and idleUntil wait for each result. A second test fills the Oracle list
 * with 500 readings and checks that saving one more drops the oldest.
 */
package me.lanlavan.tarotnumerology.tarot

import android.app.Application
import java.io.File
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.AppPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavedSpreadsManagerTest {

    /**
     * Reads one type's saved list, blocking until the callback hands it over.
     */
    private fun SavedSpreadsManager.read(type: TarotDeckCartomancyType) =
        awaitCallback<List<Spread>> { readSavedSpreads(type, it) }

    @Test
    fun readingIsDrawnSavedReadSharedImportedAndDeleted() {
        val app = tarotApp()
        val deck = DeckManager.getInstance(app, 1).deck
        val schema = SpreadSchema.getInstance(app, 2)
        schema.loadSpreadLayout(1080, 1920)
        assertEquals(3, schema.layout!!.cards!!.frames.size)
        // At 1080×1920 the grid rows hold 78 places in all, one per card.
        val grid = CardGridLayout().layoutForCards(deck.size, 1080, 1920)
        assertEquals(78, grid.grid.sum())
        val pile = CardPile.getInstance(app, deck, true)
        // Pile entries may be negative, so absolute values are taken; 78 distinct ids means each
        // card appears exactly once.
        assertEquals(78, pile.cards.map { Math.abs(it) }.toSet().size)
        // A pile made with false holds the same card ids as the absolute values of the first pile.
        assertEquals(pile.cards.map { Math.abs(it) }.toSet(), CardPile.getInstance(app, deck, false).cards.toSet())
        // Deleting the pile removes its preference key "CardPile_" plus the deck id, here
        // "CardPile_1".
        pile.deleteCardPileForDeck(deck.id)
        assertFalse(AppPreferences.sharedPreferences.contains("CardPile_1"))

        val manager = SavedSpreadsManager.getInstance(app)
        // Only this reading gets cards, the first three pile entries joined by commas.
        val spread = manager.createNewSpread(deck, schema, "Which way?", true)
            .apply { cards = pile.cards.take(3).joinToString(",") }
        // A reading drawn within the same second as the last one is kept beside it.
        val next = manager.createNewSpread(deck, schema, "And then?", true)
        awaitCallback<Unit> { done -> manager.saveSpread(spread) { done(Unit) } }
        awaitCallback<Unit> { done -> manager.saveSpread(next) { done(Unit) } }
        // The list is newest first, so next, created after spread, comes before it.
        assertEquals(listOf(next, spread), manager.read(TarotDeckCartomancyType.Tarot))

        val uri = manager.createShareableSpreadFile(listOf(spread), "readings.spreads")
        assertTrue(uri.toString().endsWith("readings.spreads"))
        // The export lands in the tmp folder under the app's external files dir; its text is kept
        // to re-import after the list is cleared.
        val shared = File(app.getExternalFilesDir(null), "tmp/readings.spreads").readText()
        awaitCallback<Unit> { done -> manager.deleteAllSavedSpreads(TarotDeckCartomancyType.Tarot) { done(Unit) } }
        assertTrue(manager.read(TarotDeckCartomancyType.Tarot).isEmpty())
        // Import reports one reading added, but the list shows it only after later main-looper
        // work, hence idleUntil.
        assertEquals(1, awaitCallback<Int> { manager.importSpreadListFile(shared, it) })
        idleUntil { manager.read(TarotDeckCartomancyType.Tarot) == listOf(spread) }

        manager.deleteSpread(spread)
        idleUntil { manager.read(TarotDeckCartomancyType.Tarot).isEmpty() }
    }

    @Test
    fun fullListDropsItsOldestReadingForANewOne() {
        val app = tarotApp()
        val manager = SavedSpreadsManager.getInstance(app)
        // Timestamps run from 500 down to 1, already newest first, and are serialized with the
        // manager's own gson so the import can parse them.
        val readings = (500L downTo 1L).map { Spread(timestampId = it, cartomancy = TarotDeckCartomancyType.Oracle) }
        awaitCallback<Int> { manager.importSpreadListFile(manager.gson.toJson(readings), it) }
        idleUntil { manager.read(TarotDeckCartomancyType.Oracle).size == 500 }

        val newest = Spread(timestampId = 1000, cartomancy = TarotDeckCartomancyType.Oracle)
        awaitCallback<Unit> { done -> manager.saveSpread(newest) { done(Unit) } }
        val kept = manager.read(TarotDeckCartomancyType.Oracle)
        assertEquals(500, kept.size)
        assertEquals(newest, kept.first())
        // With 500 kept, newest (1000) leads and timestamp 1, the oldest, is dropped, so 2 is now
        // last.
        assertEquals(2L, kept.last().timestampId)
    }
}
