package me.lanlavan.tarotnumerology.tarot

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.utils.BillingUtils
import me.lanlavan.tarotnumerology.utils.PurchaseManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.AppPreferences
import server.StandInServer

/** The deck store against the stand-in: its inventory, and a free deck installed as the deck in use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeckStoreTest {
    private val server = StandInServer().apply { start(0); pointAppHere() }

    @After
    fun stop() = server.stop()

    private fun install(store: DeckStore, deckID: Int): Result<Boolean> {
        var event: Result<Boolean>? = null
        CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) { event = store.deckInstallationEvents.first() }
        store.installFreeDeckWithID(deckID)
        idleUntil { event != null }
        return event!!
    }

    @Test
    fun inventoryLoadsAndAFreeDeckBecomesTheDeckInUse() {
        val app = tarotApp()
        PurchaseManager.instance = null
        // A store made by an earlier test holds that test's server address.
        DeckStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val library = DeckLibrary.getInstance(app)
        val store = DeckStore.getInstance(app)
        idleUntil { store.sortedList != null }
        // Later calls reuse the store and its one listener for the product details: billing's own
        // listener and the store's are all that collect them.
        assertSame(store, DeckStore.getInstance(app))
        assertSame(store, DeckStore.getInstance(app))
        Thread.sleep(200)
        assertEquals(2, BillingUtils.getInstance(app).purchaseChannel.subscriptionCount.value)
        assertEquals(listOf(101, 102, 103), store.sortedList!!.map { it.deckID })
        assertEquals(TarotDeckCartomancyType.Oracle, store.productList!![101]!!.cartomancy)
        assertEquals(listOf(true, true, false), store.sortedList!!.map { it.free })

        assertTrue(install(store, 101).getOrThrow())
        assertEquals(101, AppPreferences.sharedPreferences.getInt("DeckInUse", 1))
        assertTrue(101 in library.cartomancyList[TarotDeckCartomancyType.Oracle]!!)

        // A paid deck is refused while billing is unpaid.
        assertEquals(false, install(store, 103).getOrThrow())
    }
}
