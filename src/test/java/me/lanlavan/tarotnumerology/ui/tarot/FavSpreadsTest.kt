package me.lanlavan.tarotnumerology.ui.tarot

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import bralaria.ItemSwipeCallback
import me.lanlavan.tarotnumerology.MainActivity
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.startApp
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferences
import resources2.IdResources
import server.StandInServer

/**
 * The home screen: the favourite spreads of the deck's type, swiped away, opened; the deck header.
 * On a phone's screen, as the RecyclerView lays out only the rows that fit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class FavSpreadsTest {
    private val server = StandInServer()

    @Before
    fun serversUp() {
        tarotApp() // drops what earlier tests left in the app's singletons
        server.start(0)
        server.pointAppHere()
    }

    @After
    fun serversDown() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun favouritesShowSwipeAwayAndOpenTheirReadingAndTheDeck() {
        AppPreferences.saveFavouriteSpreads(TarotDeckCartomancyType.Tarot, listOf("2", "375", "1"))
        AppPreferences.saveFavouriteSpreads(TarotDeckCartomancyType.Oracle, listOf("201"))
        val main = startApp().get() as MainActivity
        val list = main.findViewById<RecyclerView>(IdResources.list)
        fun names() = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(IdResources.spread_format_name).text.toString()
        }
        assertEquals(listOf("Past, Present, Future", "Card of the Day", "One Card"), names())
        assertEquals("1910 Waite Smith Tarot",
            main.findViewById<TextView>(IdResources.fav_spreads_deck_selected_text).text.toString())

        // A swipe takes the spread out of the list and out of the stored favourites.
        val favSpreads = main.supportFragmentManager.findFragmentById(IdResources.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as FavSpreads
        ItemSwipeCallback(favSpreads, 1).onSwiped(list.findViewHolderForAdapterPosition(2)!!, ItemTouchHelper.LEFT)
        idle()
        assertEquals(listOf("2", "375"), AppPreferences.getFavouriteSpreads(TarotDeckCartomancyType.Tarot))
        assertEquals(listOf("Past, Present, Future", "Card of the Day"), names())

        // A spread with numerology asks for the period first; one without asks the question.
        list.getChildAt(1).performClick()
        idle()
        assertEquals(IdResources.spreadTimeScale, main.navController.currentDestination!!.id)
        main.navController.popBackStack()
        idle()
        main.findViewById<RecyclerView>(IdResources.list).getChildAt(0).performClick()
        idle()
        assertEquals(IdResources.spreadQuestion, main.navController.currentDestination!!.id)
        main.navController.popBackStack()
        idle()

        // The deck's cover opens the deck; changing the deck with one deck installed opens the store.
        main.findViewById<android.view.View>(IdResources.fav_spreads_deck_selected_card_image).performClick()
        idle()
        assertEquals(IdResources.deckView, main.navController.currentDestination!!.id)
        main.navController.popBackStack()
        idle()
        main.findViewById<android.view.View>(IdResources.btnFavsChangeDeck).performClick()
        idle()
        assertEquals(IdResources.deckProductsList, main.navController.currentDestination!!.id)
    }
}
