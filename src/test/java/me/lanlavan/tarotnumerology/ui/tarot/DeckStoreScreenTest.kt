/*
 * Runs the deck store end to end against the server from servicesForScreens. It waits for the
 * store's inventory, checks that the list shows decks 101 and 102, opens the first deck's product
 * page and uses its free install. The install should make deck 101 the deck in use before the
 * success alert leads back to the store. Deck 101's card guide is then opened. The server is
 * stopped in finally, so a failing assertion does not leave it running.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.webkit.WebView
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.resources2.NavGraphIds
import app.resources2.StringResources
import com.squareup.picasso.PicassoProvider
import me.lanlavan.tarotnumerology.tarot.DeckStore
import me.lanlavan.tarotnumerology.tarot.idleUntil
import me.lanlavan.tarotnumerology.tarot.tarotApp
import me.lanlavan.tarotnumerology.ui.servicesForScreens
import me.lanlavan.tarotnumerology.ui.tapAlertButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferences
import resources2.IdResources

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeckStoreScreenTest {

    @Test
    fun theStoreListsItsDecksAndAFreeOneInstallsFromItsProductPage() {
        val app = tarotApp()
        val server = servicesForScreens(app)
        try {
            // Creating PicassoProvider supplies Picasso with the context it uses when the list
            // loads images.
            Robolectric.buildContentProvider(PicassoProvider::class.java).create()
            // The store of an earlier test holds that test's server address.
            DeckStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            // MainActivity loads the inventory at start.
            val store = DeckStore.getInstance(app)
            // sortedList stays null until the inventory has loaded, so the test waits on that
            // condition instead of a fixed number of idles.
            idleUntil { store.sortedList != null }

            val (activity, host) = openGraph(NavGraphIds.nav_graph_deck_store)
            val list = activity.findViewById<RecyclerView>(IdResources.recyclerView)
            // Each row's tag is its deck ID, in the store's sorted order.
            assertEquals(listOf(101, 102), (0 until 2).map { list.getChildAt(it).tag })

            list.getChildAt(0).performClick()
            idle()
            assertEquals(IdResources.deckProductDisplay, host.navController.currentDestination!!.id)
            val purchase = activity.findViewById<Button>(IdResources.deckPurchaseButton)
            // A free deck's purchase button shows the free install label.
            assertEquals(activity.getString(StringResources.free_install_now), purchase.text.toString())

            purchase.performClick()
            // The installed deck becomes the one in use, the host hears of it, and confirming the
            // success alert goes back to the store.
            idleUntil { activity.selectedDecks.isNotEmpty() }
            // The default of 1 differs from 101, so only the install can produce the expected
            // value.
            assertEquals(101, AppPreferences.sharedPreferences.getInt("DeckInUse", 1))
            assertEquals(listOf(101), activity.selectedDecks)
            tapAlertButton()
            // Confirming the alert returns navigation to the store list.
            assertEquals(IdResources.deckStore, host.navController.currentDestination!!.id)

            // The installed deck's cards show their meanings.
            val guide = openGraph(NavGraphIds.nav_graph_card_guide, args = bundleOf("deckID" to 101, "cardID" to 1)).second
            val web = guide.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<WebView>(IdResources.cardGuideWebView)
            // Only a fragment of the loaded guide HTML is checked, the part that names card 1.
            assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains(", card 1."))
        } finally {
            server.stop()
        }
    }
}
