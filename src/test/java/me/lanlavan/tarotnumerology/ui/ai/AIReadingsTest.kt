/*
 * Drives the AI reading screens through their navigation graphs against a local StandInServer and
 * unpaid billing, both set up by servicesForScreens before each test. Most tests sign up an
 * account, save a spread, and open a graph with openGraph. They then step through dialogs with
 * latestDialog and tapAlertButton, waiting on the main looper as server replies arrive. Assertions
 * check both what the screens show and the server's account records, such as the sample flag, the
 * allowance and reading ratings. One test runs MonthlyReadingWorker through WorkManager and reads
 * the retro reading it saves.
 */
package me.lanlavan.tarotnumerology.ui.ai

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.resources2.NavGraphIds
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.aiservices.AIServicesManager
import me.lanlavan.tarotnumerology.aiservices.AIServicesManagerFactory
import me.lanlavan.tarotnumerology.aiservices.MonthlyReadingWorker
import me.lanlavan.tarotnumerology.aiservices.RetroReading
import me.lanlavan.tarotnumerology.aiservices.RetroReadingsManager
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.TarotCardStatsDB
import me.lanlavan.tarotnumerology.tarot.awaitCallback
import me.lanlavan.tarotnumerology.tarot.idleUntil
import me.lanlavan.tarotnumerology.tarot.tarotApp
import me.lanlavan.tarotnumerology.ui.latestDialog
import me.lanlavan.tarotnumerology.ui.servicesForScreens
import me.lanlavan.tarotnumerology.ui.signedUp
import me.lanlavan.tarotnumerology.ui.tapAlertButton
import me.lanlavan.tarotnumerology.ui.tarot.idle
import me.lanlavan.tarotnumerology.ui.tarot.openGraph
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import preferences.AppPreferences
import server.StandInServer
import java.time.Duration
import java.util.Calendar

/** AI readings through their screens, against the stand-in server and the unpaid billing stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AIReadingsTest {
    /**
     * Set in setUp, so each test gets a fresh application and server.
     */
    private lateinit var app: Application
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // tarotApp runs first, so preferences are set and singletons dropped before the services
        // start.
        app = tarotApp()
        // The server is kept so tearDown can stop it after every test.
        server = servicesForScreens(app)
    }

    @After
    fun tearDown() = server.stop()

    private fun aiServices(): AIServicesManager = AIServicesManagerFactory.getInstance(app)

    /**
     * Saves a three-card reading, cards 4, 12 and 19 with a question, and waits for the save
     * callback, so screens opened by this spread id find it.
     */
    private fun savedSpread(): Spread {
        val spread = Spread(timestampId = 1717171717L, type = 2, size = 3, cards = "4,12,19", question = "Will the move go well?")
        awaitCallback<Unit> { done -> SavedSpreadsManager.getInstance(app).saveSpread(spread) { done(Unit) } }
        return spread
    }

    /**
     * Runs the looper, then casts the host's primary navigation fragment. The cast is unchecked,
     * so a wrong T fails only where the result is used.
     */
    private fun <T : Fragment> shown(host: NavHostFragment): T {
        idle()
        @Suppress("UNCHECKED_CAST")
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    @Test
    fun freeSampleReadingOfASavedSpreadShowsItsTextAndTakesARating() {
        assertTrue(signedUp(app))
        val spread = savedSpread()
        val ai = aiServices()
        // The AI products are loaded before the subscribe screen opens.
        idleUntil { ai.productsById.isNotEmpty() }

        val (activity, host) = openGraph(NavGraphIds.nav_graph_ai_subscribe,
            args = bundleOf("spreadID" to spread.timestampId, "cartomancy" to TarotDeckCartomancyType.Tarot))
        val purchase = activity.findViewById<Button>(R.id.ai_sub_purchase_btn)
        // With the sample unused, the purchase button offers the free reading.
        assertEquals(activity.getString(R.string.free_reading_try_it), purchase.text.toString())
        purchase.performClick()
        tapAlertButton() // accepts the terms; the free sample is then taken

        // Taking the sample moves navigation to BralaRia.
        idleUntil { host.navController.currentDestination?.id == R.id.BralaRia }
        val reading = shown<BralaRia>(host)
        // The guide dialog's text fills in after loading; the test waits for it before closing the
        // guide.
        idleUntil { latestDialog().findViewById<TextView>(R.id.dialog_text_view)?.text?.isNotEmpty() == true }
        tapAlertButton() // closes the user guide; the options follow
        // A trip to the addendum editor and back; the reading's screen is made afresh.
        latestDialog().findViewById<Button>(R.id.bralaRiaOptionEditAddendum).performClick()
        idle()
        assertEquals(R.id.spreadNotesQuestionEditor, host.navController.currentDestination?.id)
        activity.onBackPressedDispatcher.onBackPressed()
        // Back returns to BralaRia, whose screen is rebuilt, so the wait covers its new dialogs.
        idleUntil { host.navController.currentDestination?.id == R.id.BralaRia }
        latestDialog().findViewById<Button>(R.id.user_no_button).performClick() // the retro readings offer, made on leaving
        idle()
        latestDialog().findViewById<Button>(R.id.bralaRiaOptionSubmitForReading).performClick()

        val text = activity.findViewById<TextView>(R.id.ai_reading_text)
        idleUntil { text.text.contains("Will the move go well?") }
        // The reply includes the question and names of the spread's cards, and the account's free
        // sample is then spent.
        assertTrue(text.text.toString(), text.text.contains("Card 19"))
        val account = server.accounts.accounts.single()
        assertFalse(account.sampleLeft)
        // The spread is laid out above the reading, its three cards in view.
        val spreadArea = activity.findViewById<ViewGroup>(R.id.spread_sub_view_container)
        // Each placed card view carries an Int tag, so three tagged children means all of
        // "4,12,19" are laid out.
        idleUntil { spreadArea.children.count { it.tag is Int } == 3 }
        assertTrue(spreadArea.height > 0)

        // Rating through the menu sends 4 stars to the server and also stores them on the saved
        // spread.
        reading.onOptionsItemSelected(RoboMenuItem(R.id.ai_reading_rate_reading))
        val rating = latestDialog() as AlertDialog
        rating.findViewById<MaterialRatingBar>(R.id.dialogRatingBar)!!.rating = 4f
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { account.readings.values.single().rating == 4f }
        // Reading the spread back shows that both the rating and the reading text, with its card
        // names, were written to it.
        val saved = awaitCallback<Spread?> { done -> SavedSpreadsManager.getInstance(app).getSpreadForID(TarotDeckCartomancyType.Tarot, spread.timestampId, done) }
        assertEquals(4f, saved!!.bralaRiaRating)
        assertTrue(saved.bralaRia!!.contains("Card 4"))
    }

    @Test
    fun unpaidSubscribeScreenListsThePlansAndBuysNothing() {
        assertTrue(signedUp(app))
        // The free sample was taken earlier, so the subscribe screen sells plans.
        server.accounts.accounts.single().sampleUsed = true
        val ai = aiServices()
        ai.refreshSubscriberDetails()
        // Both registration and a subscription offer must arrive before the screen opens.
        idleUntil { ai.registered && ai.subscriptionOffer != null }

        val (activity, host) = openGraph(NavGraphIds.nav_graph_ai_subscribe,
            args = bundleOf("spreadID" to 0L, "cartomancy" to TarotDeckCartomancyType.Tarot))
        val screen = shown<SubscribeAIReadings>(host)
        assertEquals("10 AI readings a month", activity.findViewById<TextView>(R.id.ai_sub_title_text).text.toString())

        screen.onOptionsItemSelected(RoboMenuItem(R.id.change_ai_subscription_plan_button))
        val plans = latestDialog().findViewById<LinearLayout>(R.id.opaquePopUpOptionsList)
        val labels = (0 until plans.childCount).map { plans.getChildAt(it).findViewById<Button>(R.id.item_opaque_popup_btn).text.toString() }
        // Each label is the plan's title, a newline, then its price.
        assertEquals(listOf("10 AI readings a month\n2.99", "30 AI readings a month\n6.99"), labels)
        // The second plan has its own offer in the store's listing, so it can be bought and the list opens again.
        plans.getChildAt(1).findViewById<Button>(R.id.item_opaque_popup_btn).performClick()
        idle()
        // Choosing the second plan sets the button to that plan's period and price.
        assertEquals("Monthly 6.99", activity.findViewById<Button>(R.id.ai_sub_purchase_btn).text.toString())
        screen.onOptionsItemSelected(RoboMenuItem(R.id.change_ai_subscription_plan_button))
        val again = latestDialog().findViewById<LinearLayout>(R.id.opaquePopUpOptionsList)
        // Reopening lists the same plans in the same order, so a choice does not drop any plan.
        assertEquals(labels, (0 until again.childCount).map { again.getChildAt(it).findViewById<Button>(R.id.item_opaque_popup_btn).text.toString() })
        latestDialog().dismiss()

        // Buying asks for the terms first; the store then ends the flow without a purchase.
        activity.findViewById<Button>(R.id.ai_sub_purchase_btn).performClick()
        tapAlertButton()
        idle()
        // The terms are accepted but billing ends without a purchase: the user is not subscribed,
        // the allowance stays 0 and the screen stays put.
        assertFalse(ai.subscribed)
        assertEquals(0, server.accounts.accounts.single().allowance)
        assertEquals(R.id.subscribeAIReadings, host.navController.currentDestination?.id)
    }

    @Test
    fun aSubscribersReminderCountsTheReadingsLeftOfTheirPlan() {
        assertTrue(signedUp(app))
        // The account gets 7 readings left on the plus plan, expiring a month ahead.
        server.accounts.accounts.single().apply { allowance = 7; plan = "ai_readings_monthly_plus"; expires = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }.time }
        val ai = aiServices()
        ai.refreshSubscriberDetails()
        // The wait includes the products, which supply the plan size of 30 shown in the reminder.
        idleUntil { ai.subscribed && ai.productId == "ai_readings_monthly_plus" && ai.productsById.isNotEmpty() }

        val spread = savedSpread()
        openGraph(NavGraphIds.nav_graph_spread_view, args = bundleOf("spreadID" to spread.timestampId, "cartomancy" to TarotDeckCartomancyType.Tarot))
        // Advancing the looper by 1.6 seconds lets the delayed reminder show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertEquals("You have 7 of 30 AI readings left.", latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun retroReadingsListOpensAReadingAndMarksItRead() {
        // An unread retro reading is saved. Its title and bold-marked text are checked below, and
        // its first field is the id passed to findReadingById.
        RetroReadingsManager.saveRetroReading(app, RetroReading(2023, 2, 0, 0, 0, 0, 2023, false, "Year of 2023", "**The Tower** led your year.", 0f))
        val (activity, host) = openGraph(NavGraphIds.nav_graph_retro_readings)
        val list = shown<RetroReadings>(host)
        idle()
        // Not subscribed: the offer is shown over the list; this test declines it.
        latestDialog().findViewById<Button>(R.id.user_no_button).performClick()
        idle()

        // The fragment's root view is the RecyclerView, and row 0 holds the one saved reading.
        val row = list.requireView().let { it as androidx.recyclerview.widget.RecyclerView }.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.retro_reading_title).text.contains("Year of 2023"))
        row.performClick()
        idleUntil { host.navController.currentDestination?.id == R.id.retroReadingView }
        idle()
        // The bold markers are gone from the shown text.
        assertEquals("The Tower led your year.", activity.findViewById<TextView>(R.id.ai_retro_reading_text).text.toString())
        // Opening the reading marks it read in storage.
        assertTrue(RetroReadingsManager.findReadingById(app, 2023).read)
    }

    @Test
    fun withoutAMonthlyReadingDateTheGuideIsShownOnceThenTheOptions() {
        val spread = savedSpread()
        val ai = aiServices()
        idleUntil { ai.productsById.isNotEmpty() }
        // No monthly reading date is set and the terms are already acknowledged, so the guide
        // shows first, then the options.
        ai.monthlyReadingDate = null
        ai.termsAcknowledgedAt = java.util.Date()

        openGraph(NavGraphIds.nav_graph_ai_reading, args = bundleOf("spreadID" to spread.timestampId, "cartomancy" to TarotDeckCartomancyType.Tarot))
        idleUntil { latestDialog().findViewById<TextView>(R.id.dialog_text_view) != null }
        tapAlertButton()
        assertTrue(latestDialog().findViewById<Button>(R.id.bralaRiaOptionSubmitForReading) != null)
    }

    @Test
    fun monthlyRetroWorkerWritesTheLastLunarMonthsReadingForASubscriber() {
        assertTrue(signedUp(app))
        // A plan bought earlier (paid by test code on the stand-in), and the user agreed to retro readings.
        server.accounts.accounts.single().apply { allowance = 10; expires = Calendar.getInstance().apply { add(Calendar.MONTH, 1) }.time }
        // commit writes the retro opt-in before the worker reads it.
        AppPreferences.sharedPreferences.edit().putBoolean("CardStatsRetroBralaRia", true).commit()
        val ai = aiServices()
        ai.refreshSubscriberDetails()
        idleUntil { ai.subscribed }
        // Card 22 is drawn twice, then month counts are copied into prev_month, so the last month
        // holds data.
        TarotCardStatsDB.getInstance(app).apply {
            updateCardAppearance(22)
            updateCardAppearance(22)
            writableDatabase.execSQL("UPDATE card_appearances SET prev_month = month")
        }

        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(MonthlyReadingWorker::class.java))
        // The worker runs on the executor set in servicesForScreens, so the test waits until a
        // period-1 reading with text is saved.
        idleUntil { RetroReadingsManager.loadRetroReadings(app).any { (it as RetroReading).period == 1 && !it.reading.isNullOrEmpty() } }
        val month = RetroReadingsManager.loadRetroReadings(app).map { it as RetroReading }.single { it.period == 1 }
        // The month reading must name card 22 with its count of 2.
        assertTrue(month.reading, month.reading!!.contains("card 22 (2 times)"))
        assertTrue(month.title!!.startsWith("Lunar Month - "))
    }
}
