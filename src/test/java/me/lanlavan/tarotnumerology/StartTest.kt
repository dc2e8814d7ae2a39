/*
 * Starts the app through startApp, as from the launcher, and drives the MainActivity it leaves on
 * screen. The tests check the start destination, toolbar and drawer, every bottom tab with its
 * drawer items, and the ACTION_VIEW intents that import spread and layout files. Each test first
 * calls tarotApp to clear singletons and brings a StandInServer up before the app starts. State is
 * checked only after idling the main looper, so posted navigation and callbacks have already run.
 */
package me.lanlavan.tarotnumerology

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.CardFrame
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.UserSpreadsManager
import me.lanlavan.tarotnumerology.tarot.awaitCallback
import me.lanlavan.tarotnumerology.tarot.idleUntil
import me.lanlavan.tarotnumerology.tarot.tarotApp
import me.lanlavan.tarotnumerology.ui.tarot.FavSpreads
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import resources2.IdResources
import server.StandInServer
import java.time.Duration

/** The app as it starts from the launcher, its tabs and drawer, and the files it opens. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server.
     */
    private val server = StandInServer()

    @Before
    fun serversUp() {
        tarotApp() // drops what earlier tests left in the app's singletons
        // Started before startApp in each test, so the app's requests at start find it running.
        server.start(0)
        server.pointAppHere()
    }

    @After
    fun serversDown() = server.stop()

    /**
     * Runs the tasks already due on the main looper without moving the clock, so timed work such
     * as the splash delay is not triggered here.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Frames pass, so the drawer's slide runs to its end (nothing draws here to drive it). */
    private fun settle(drawer: DrawerLayout) = repeat(30) {
        // Thirty steps of 20 ms move the clock by 600 ms in all; computeScroll after each step
        // continues the drawer's settling, as a drawn frame would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        drawer.computeScroll()
    }

    @Test
    fun startShowsTheFavouritesWithToolbarDrawerAndBottomNavigation() {
        // The cast holds only if the splash has handed over to MainActivity within startApp;
        // otherwise the test fails here.
        val main = startApp().get() as MainActivity

        // The favourite spreads screen is the start destination of the graph shown at launch.
        assertEquals(IdResources.favSpreads, main.navController.currentDestination!!.id)
        val host = main.supportFragmentManager.findFragmentById(IdResources.nav_host_fragment)!!
        // The nav host's primary navigation fragment is the one showing the current destination.
        assertTrue(host.childFragmentManager.primaryNavigationFragment is FavSpreads)
        assertEquals("Favourite Tarot Spreads", main.supportActionBar!!.title)
        assertEquals(IdResources.favSpreads, main.bottomNavView.selectedItemId)
        // The toolbar's drawer button opens the drawer with the tarot deck's menu.
        val toolbar = main.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it.contentDescription?.toString() == main.getString(R.string.navigation_drawer_open) }.performClick()
        // The click only starts the slide, so without settle isDrawerOpen would still be false.
        settle(main.binding.drawerLayout)
        assertTrue(main.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        // The saved spreads item being visible shows the drawer holds the tarot menu rather than
        // another tab's.
        assertTrue(main.binding.navViewDrawer.menu.findItem(IdResources.nav_item_drawer_saved_spreads).isVisible)
    }

    @Test
    fun eachTabAndEachDrawerSectionSwitchesToItsGraph() {
        val main = startApp().get() as MainActivity
        // Each tab's menu item id is also its destination id, so the id found on screen is the one
        // expected after navigation.
        fun tab(id: Int) {
            main.bottomNavView.findViewById<View>(id).performClick()
            idle()
            assertEquals(id, main.navController.currentDestination!!.id)
        }
        // Runs each item's action through the menu, as a tap would, then checks that the
        // controller switched to the mapped graph; assertTrue fails if the menu does not perform
        // the item.
        fun drawer(items: Map<Int, Int>) = items.forEach { (item, graph) ->
            assertTrue(main.binding.navViewDrawer.menu.performIdentifierAction(item, 0))
            idle()
            assertEquals(graph, main.navController.graph.id)
        }
        // The reference library entry is the first item of the tarot library submenu, so its id is
        // read from the menu.
        val book = main.binding.navViewDrawer.menu.findItem(IdResources.nav_item_drawer_tarot_library).subMenu!!.getItem(0)
        // mapOf keeps insertion order, so the favourites item runs last and brings the tarot tab
        // back to its start screen, as the next assertion checks.
        drawer(mapOf(
            IdResources.nav_item_drawer_browse_spreads to IdResources.nav_graph_browse_spreads,
            IdResources.nav_item_drawer_saved_spreads to IdResources.nav_graph_saved_spreads,
            IdResources.nav_item_drawer_spread_editor to IdResources.nav_graph_spread_editor,
            IdResources.nav_item_drawer_cartomancy_settings to IdResources.nav_graph_settings_tarot,
            IdResources.nav_item_drawer_deck_collection to IdResources.nav_graph_deck_collection_manager,
            IdResources.nav_item_drawer_deck_store to IdResources.nav_graph_deck_store,
            IdResources.nav_item_drawer_deck_creator to IdResources.nav_graph_deck_editor,
            book.itemId to IdResources.nav_graph_reference_library,
            IdResources.nav_item_drawer_fav_spreads to IdResources.nav_graph_fav_spreads))
        assertEquals(IdResources.favSpreads, main.navController.currentDestination!!.id)

        // Switching tabs swaps the drawer's menu, so the numerology items are tried only after
        // this tab is selected.
        tab(IdResources.numerologyUserProfile)
        drawer(mapOf(
            IdResources.nav_item_drawer_numerology_settings to IdResources.nav_graph_settings_numerology,
            IdResources.nav_item_drawer_user_profile to IdResources.nav_graph_numerology))
        assertEquals(IdResources.numerologyUserProfile, main.navController.currentDestination!!.id)

        // Back on the tarot tab the drawer holds the deck's menu again.
        tab(IdResources.favSpreads)
        drawer(mapOf(IdResources.nav_item_drawer_saved_spreads to IdResources.nav_graph_saved_spreads))

        tab(IdResources.forecastingHome)
        // The title is a CharSequence, so it is turned into a String before comparing.
        assertEquals(main.getString(R.string.forecast), main.supportActionBar!!.title.toString())
        drawer(mapOf(
            IdResources.nav_item_drawer_forecast_timing_guide to IdResources.nav_graph_forecasting_timing_guide,
            IdResources.nav_item_drawer_forecast_timing_spread to IdResources.nav_graph_forecasting_timing_spread,
            IdResources.nav_item_drawer_forecast_trends_year to IdResources.nav_graph_card_stats,
            IdResources.nav_item_drawer_forecast_retro_readings to IdResources.nav_graph_retro_readings,
            IdResources.nav_item_drawer_forecast_settings to IdResources.nav_graph_settings_forecast,
            IdResources.nav_item_drawer_forecast_home to IdResources.nav_graph_forecasting))

        tab(IdResources.appSettingsMain)
        drawer(mapOf(
            IdResources.nav_item_drawer_settings_user_account to IdResources.nav_graph_settings_user_account,
            IdResources.nav_item_drawer_settings_tarot to IdResources.nav_graph_settings_tarot,
            IdResources.nav_item_drawer_settings_numerology to IdResources.nav_graph_settings_numerology,
            IdResources.nav_item_drawer_settings_forecast to IdResources.nav_graph_settings_forecast,
            IdResources.nav_item_drawer_settings_app_info to IdResources.nav_graph_settings_app_info,
            IdResources.nav_item_drawer_settings_help_support to IdResources.nav_graph_settings_help_support))
    }

    @Test
    fun openingASpreadASpreadsAndACslFileImportsThem() {
        val app = RuntimeEnvironment.getApplication()
        val running = startApp()
        val spreads = SavedSpreadsManager.getInstance(app)
        // What another app hands over: files the app itself shares, through its file provider.
        fun view(uri: android.net.Uri) = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/octet-stream")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Each call gets its own timestampId, so the three imported readings stay separate
        // spreads.
        fun reading(question: String, id: Long) =
            Spread(deck = 1, timestampId = id, cartomancy = TarotDeckCartomancyType.Tarot, question = question, cards = "1,-2,3")
        // Blocks through awaitCallback until readSavedSpreads answers, then keeps only the
        // questions.
        fun saved() = awaitCallback<List<Spread>> { spreads.readSavedSpreads(TarotDeckCartomancyType.Tarot, it) }.map { it.question }

        // Opened while the app is not running: MainActivity starts with the file.
        val opened = Robolectric.buildActivity(MainActivity::class.java,
            view(spreads.createShareableSpreadFile(reading("Which way?", 100), "Mine.spread"))).setup()
        // The toast is polled through idleUntil rather than checked once after setup.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Which way? was imported" }
        // Made again, as on rotation, it does not import the file a second time.
        ShadowToast.reset()
        // recreate rebuilds the activity from its saved state with the same intent, so a second
        // toast here would mean the file was imported twice.
        opened.recreate()
        idle()
        assertFalse(ShadowToast.showedToast("Which way? was imported"))
        // Opened while it runs: the file comes as a new intent.
        running.newIntent(view(spreads.createShareableSpreadFile(
            listOf(reading("First", 200), reading("Second", 300)), "Mine.spreads")))
        idleUntil { ShadowToast.getTextOfLatestToast() == "2 spreads were imported" }
        // containsAll leaves room for other saved spreads; the loop waits until all three imports
        // can be read back.
        idleUntil { saved().containsAll(listOf("Which way?", "First", "Second")) }

        // The !! fails the test if createNewLayout gives no layout; the added frame gives the
        // layout card content to carry through the file.
        val layout = UserSpreadsManager().createNewLayout()!!.apply {
            name = "Crossroads"
            cards!!.frames.add(CardFrame(100, 160, 0, 10, 20, 0))
        }
        running.newIntent(view(UserSpreadsManager().createShareableSpreadLayoutFile(app, layout, "Crossroads.csl")))
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.import_spread_layout_success) }
        // Loading by the layout's own id shows the import stored it under the same id.
        assertEquals("Crossroads", UserSpreadsManager().loadLayout(app, layout.id!!)!!.name)
    }
}
