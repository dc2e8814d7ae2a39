/*
 * Robolectric tests that drive a tarot reading through navigation graphs shown by openGraph,
 * clicking real views and checking both the screens and what SavedSpreadsManager stored. The first
 * test accepts the opening dialog, types a question, picks three cards from the shuffled deck, and
 * checks the stored reading. It then opens one card's guide and goes back twice to draw again. The
 * second test stores a reading itself, opens it twice, and expects the AI reader intro dialog only
 * the first time. Navigation, dialogs and card layout run as posted or delayed work, so each step
 * idles the main looper or polls with idleUntil before asserting.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.children
import java.time.Duration
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.aiservices.AIServicesManager
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.awaitCallback
import me.lanlavan.tarotnumerology.tarot.idleUntil
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences

/**
 * Replaces the manifest's application class with a plain Application, so the app's own setup comes
 * from tarotApp() in each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DrawReadingTest {

    @Test
    fun questionPickSaveLayOutAndOpenACardsMeaning() {
        val app = tarotApp()
        // Layout 2 is the three-card "Past, Present, Future" spread, which is why exactly three
        // cards are picked below.
        val host = openGraph(R.navigation.nav_graph_spread_question, args = bundleOf("spreadLayoutID" to 2)).second
        // A function rather than a value, because each navigation replaces the primary fragment
        // and its view, so a view looked up earlier would be stale.
        fun screen() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Accepting the opening dialog with its positive button is what turns reversed cards on;
        // without that click this preference stays at its false default.
        assertTrue(AppPreferences.sharedPreferences.getBoolean("ReversedCardsEnabled", false))
        screen().findViewById<EditText>(R.id.spreadQuestionEditor).setText("Which way?")
        screen().findViewById<Button>(R.id.questionToDrawCardsButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The destination id is spelled "Gird" in the resources and must be used as it stands.
        assertEquals(R.id.shuffledDeckGirdSelect, host.navController.currentDestination!!.id)

        val grid = screen().findViewById<ViewGroup>(R.id.shuffled_deck_grid_container)
        // Every card of a 78-card deck is laid out as a child of the grid before any pick.
        assertEquals(78, grid.childCount)
        // Each card view's tag is an Int card id; it can be negative, which is why the guide check
        // below compares with Math.abs.
        val picked = grid.children.take(3).toList()
        picked.forEach {
            it.performClick()
            // Advances the clock 600 ms after each pick so that pick's delayed work finishes
            // before the next click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
        // Polls, because the move to the reading follows the third pick only after delayed work
        // has run.
        idleUntil { host.navController.currentDestination!!.id == R.id.spreadView }

        // awaitCallback turns the manager's callback into a return value; single() fails unless
        // exactly one reading was stored.
        val saved = awaitCallback<List<Spread>> {
            SavedSpreadsManager.getInstance(app).readSavedSpreads(TarotDeckCartomancyType.Tarot, it)
        }.single()
        assertEquals("Which way?", saved.question)
        assertTrue(saved.reversals)
        // The stored cards string keeps the pick order and each tag's sign, e.g. picks tagged 5,
        // -12, 40 are stored as "5,-12,40".
        assertEquals(picked.map { it.tag as Int }, saved.cards.split(",").map(String::toInt))

        val spreadView = screen().findViewById<ViewGroup>(R.id.spread_view_container)
        // Cards are laid out asynchronously; a card counts as placed once it has a click listener.
        idleUntil { spreadView.children.count { it.hasOnClickListeners() } == 3 }
        spreadView.children.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.cardGuide, host.navController.currentDestination!!.id)
        // The guide receives the unsigned id, so a reversed pick tagged -12 opens card 12.
        assertEquals(Math.abs(picked[0].tag as Int), host.navController.currentBackStackEntry!!.arguments!!.getInt("cardID"))

        // Back from the guide, the reading's view is made afresh and lays its cards out again.
        host.requireActivity().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.spreadView, host.navController.currentDestination!!.id)
        val again = screen().findViewById<ViewGroup>(R.id.spread_view_container)
        idleUntil { again.children.count { it.hasOnClickListeners() } == 3 }

        // Back at the shuffled deck, a second draw opens its own reading.
        host.requireActivity().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.shuffledDeckGirdSelect, host.navController.currentDestination!!.id)
        // Looks the grid up again because going back built a new view; the same first three
        // positions are picked.
        screen().findViewById<ViewGroup>(R.id.shuffled_deck_grid_container).children.take(3).forEach {
            it.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        }
        // Only the arrival at a second reading is checked here, not what it stored.
        idleUntil { host.navController.currentDestination!!.id == R.id.spreadView }
    }

    @Test
    fun theAiReaderIntroIsOfferedUntilItIsDismissed() {
        val app = tarotApp()
        // timestampId 7 is the key that the "spreadID" argument 7L below opens.
        val reading = Spread(timestampId = 7, type = 2, size = 3, deck = 1, cards = "1,2,3")
        awaitCallback<Unit> { done -> SavedSpreadsManager.getInstance(app).saveSpread(reading) { done(Unit) } }
        AIServicesManager.getInstance(app).pendingCount = 2
        // Each call builds a new activity and host, so the second opening starts from a fresh
        // screen while the app's singletons keep their state.
        fun open() = openGraph(R.navigation.nav_graph_spread_view,
            args = bundleOf("spreadID" to 7L, "cartomancy" to TarotDeckCartomancyType.Tarot)).second
        val first = open()
        // The intro is only looked for once SpreadView has loaded its spread from storage.
        idleUntil { (first.childFragmentManager.primaryNavigationFragment as SpreadView).spread != null }
        // 1600 ms of clock lets the delayed intro dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        val promo = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog is recognised by its title text in AppCompat's alertTitle view.
        assertEquals(app.getString(R.string.tarot_reading_assistant), promo.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // Cancelling, not a button, is the dismissal that must stop later offers.
        promo.cancel()
        shadowOf(Looper.getMainLooper()).idle()

        // Clears the latest dialog record, so the null check below sees only dialogs from the
        // second opening.
        ShadowDialog.reset()
        val second = open()
        idleUntil { (second.childFragmentManager.primaryNavigationFragment as SpreadView).spread != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertEquals(null, ShadowDialog.getLatestDialog())
    }
}
