/*
 * Runs AIServicesManager against a StandInServer with a freshly registered account. signIn starts
 * the server, resets the UserAccount, AIServicesManager and PurchaseManager singletons, registers,
 * and waits until the new manager has a subscription id. The tests then read the offers, decline
 * the terms dialog, ask for readings unpaid and after a free sample, and post a paid purchase on
 * EventBus to reach the subscription and the lunar month analysis. read turns the callback-based
 * reading request into a blocking call.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.app.Application
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import app.core.CardSelection
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.TarotCardStatsDB
import me.lanlavan.tarotnumerology.tarot.idleUntil
import me.lanlavan.tarotnumerology.tarot.tarotApp
import me.lanlavan.tarotnumerology.utils.PurchaseManager
import me.lanlavan.tarotnumerology.utils.UserAccount
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences
import server.StandInServer
import java.util.Date

/** AI readings through AIServicesManager against the stand-in server, billing unpaid unless a test pays. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AIServicesManagerTest {
    private val server = StandInServer()
    /**
     * lateinit because the manager can only be built in signIn, after the singletons are cleared
     * and the account is registered.
     */
    private lateinit var manager: AIServicesManager

    @Before
    fun signIn() {
        server.start(0)
        server.pointAppHere()
        val context = tarotApp()
        // Once a run: the app start initialises WorkManager, which a test application does not.
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
        // Clearing the instance makes getInstance build a new account object, so no sign-in
        // carries over from an earlier test.
        UserAccount.instance = null
        var registered = false
        UserAccount.getInstance(context).registerUser("bo@mail.example", "pw", "bo@mail.example", "Bo", "Ray") { ok, _ -> registered = ok }
        // Waits only for success; a registration reporting false leaves registered unset, and the
        // wait never ends.
        idleUntil { registered }
        // Cleared after registering, so the managers built from here on start from the signed-in
        // account.
        AIServicesManager.instance = null
        PurchaseManager.instance = null
        // Signed in, so the first getInstance asks for the account's AI record (none yet) and the plans.
        manager = AIServicesManager.getInstance(context)
        idleUntil { manager.subscriptionId != null }
    }

    @After
    fun stop() {
        // The manager is registered on the default EventBus, which outlives the test, so it is
        // removed and the next test's manager is the only one receiving posted events.
        EventBus.getDefault().unregister(manager)
        server.stop()
    }

    /**
     * Gives the callback's success flag and message as a pair, after idling until the callback has
     * run.
     */
    private fun read(spread: Spread): Pair<Boolean, String> {
        var answer: Pair<Boolean, String>? = null
        manager.requestReadingForSpread(spread) { success, message -> answer = success to message }
        idleUntil { answer != null }
        return answer!!
    }

    @Test
    fun plansGetTheirPlayOffers() {
        idleUntil { manager.subscriptionOffer != null && manager.topUpOffer != null }
        assertEquals("ai_readings_monthly:ai_readings_monthly", manager.productsById["ai_readings_monthly"]!!.selectedOfferToken)
        assertEquals("ai_readings_top_up", manager.topUpSubscriptionId)
        assertTrue(manager.productsById["ai_readings_top_up"]!!.topup)
    }

    /** Declining the terms neither acknowledges them nor starts the purchase. */
    @Test
    fun declinedTermsStopThePurchase() {
        idleUntil { manager.subscriptionOffer != null }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var launched: Boolean? = null
        manager.purchaseBralaRiaSubscription(activity, manager.productsById["ai_readings_monthly"]!!) { launched = it }
        // The purchase first shows a terms dialog, so the latest dialog is that one.
        val terms = ShadowDialog.getLatestDialog() as AlertDialog
        terms.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { !terms.isShowing }
        assertNull(manager.termsAcknowledgedAt)
        assertNull(launched)
        // single also asserts that the server holds exactly one account, the one registered in
        // signIn.
        assertNull(server.accounts.accounts.single().termsAccepted)
    }

    @Test
    fun unpaidReadingIsRefused() {
        val spread = Spread(timestampId = 11, question = "Will I move?", cards = "3,12")
        assertFalse(read(spread).first)
        assertNull(spread.bralaRia)
        assertTrue(server.accounts.accounts.single().readings.isEmpty())
    }

    @Test
    fun freeSampleReading() {
        // Setting the acknowledgement directly skips the terms dialog that the purchase path
        // shows.
        manager.termsAcknowledgedAt = Date()
        var subscribed: Boolean? = null
        manager.subscribeUserForSampleReading { success, _ -> subscribed = success }
        idleUntil { subscribed != null }
        assertTrue(subscribed!!)
        val spread = Spread(timestampId = 12, question = "Will I move house?", cards = "12,4,33")
        assertEquals(true to "", read(spread))
        assertTrue(spread.bralaRia!!.contains("Will I move house?"))
        // The sample is spent: the server refuses a second reading.
        assertFalse(read(Spread(timestampId = 13, question = "And then?", cards = "7")).first)
    }

    /** With stats sharing on, a new subscription starts the analysis of the last lunar month's cards. */
    @Test
    fun subscriberGetsTheLunarMonthAnalysis() {
        // commit, not apply, writes the preference before the manager can read it.
        AppPreferences.sharedPreferences.edit().putBoolean("CardStatsRetroBralaRia", true).commit()
        val stats = TarotCardStatsDB.getInstance(RuntimeEnvironment.getApplication())
        stats.updateCardAppearance(45)
        // One recorded appearance of card 45, then its previous-month count is raised to 5, the
        // count the analysis text is expected to quote.
        stats.writableDatabase.execSQL("UPDATE card_appearances SET prev_month = 5 WHERE card_id = 45")
        manager.termsAcknowledgedAt = Date()
        server.paidPurchases["token-1"] = "ai_readings_monthly"
        var update: Result<Boolean>? = null
        // UNDISPATCHED runs the coroutine up to its first suspension at once, so first is already
        // collecting purchaseUpdateFlow when the event is posted and the update is not missed.
        AIServicesManager.scope.launch(start = CoroutineStart.UNDISPATCHED) { update = manager.purchaseUpdateFlow.first() }
        // Billing posts a paid purchase this way: the product ids, the purchase token, the order id.
        EventBus.getDefault().post(CardSelection(arrayListOf("ai_readings_monthly"), "token-1", "order-1", 0))
        idleUntil { update != null }
        assertTrue(update!!.isSuccess)
        assertTrue(manager.subscribed)

        // The analysis arrives later than the purchase update, so the loop waits until some retro
        // reading has text.
        idleUntil { RetroReadingsManager.loadRetroReadings(RuntimeEnvironment.getApplication()).any { !(it as RetroReading).reading.isNullOrEmpty() } }
        val reading = RetroReadingsManager.loadRetroReadings(RuntimeEnvironment.getApplication())[0] as RetroReading
        assertEquals(1, reading.period)
        assertTrue(reading.reading, reading.reading.contains("card 45 (5 times)"))
    }
}
