/*
 * Plain JUnit tests, with no Robolectric, that call the AI reading endpoints through Retrofit
 * interfaces made by Clients and check the credit rules the StandInServer applies. Before each
 * test an account is registered through MessageApi and its cookie kept in clients.token, so every
 * later request carries that session; after it the server stops. A paid store purchase is entered
 * as its token and product id in server.paidPurchases before the call that redeems it.
 */
package server

import api.MessageApi
import api.ReadingService
import endpoints.AIPurchaseServiceInterface
import endpoints.AISampleReadingServiceInterface
import endpoints.AISampleSubscriptionServiceInterface
import endpoints.AISpreadServiceInterface
import endpoints.AISubscriptionServiceInterface
import endpoints.AITermsServiceInterface
import endpoints.AITopUpServiceInterface
import endpoints.AIUserAddendumInterface
import endpoints.AIUserServiceInterface
import kotlinx.coroutines.runBlocking
import me.lanlavan.tarotnumerology.aiservices.AISubscriptionProduct
import me.lanlavan.tarotnumerology.utils.AccountRegistrationRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class AIServicesApiTest {
    /**
     * Created per test instance, so each test has its own server and accounts.
     */
    private val clients = Clients()
    private val spreads = clients.create(AISpreadServiceInterface::class.java)
    private val account = clients.create(AIPurchaseServiceInterface::class.java)

    @Before
    fun signIn() = runBlocking {
        // The cookie comes from the registration response; a missing body fails here with a
        // NullPointerException.
        clients.token = clients.create(MessageApi::class.java).registerAccount(
            AccountRegistrationRequest("YOUR_APP_KEY", "1.0", "bo", "bo@mail.example", "Bo", "Ray", "pw")).body()!!.getCookie()
    }

    @After
    fun stop() = clients.server.stop()

    /**
     * Always asks as user 1; the tests pass shortcut=true where the free sample is spent.
     */
    private suspend fun read(requestId: Long, question: String, cards: String, shortcut: Boolean = false) =
        spreads.requestReading("YOUR_API_KEY", "1.0", 1, requestId, question, cards, shortcut, 0).body()!!

    private suspend fun credits() = account.getUserAccount("YOUR_API_KEY", "1.0", 0, 0).body()!!

    @Test
    fun readingsAreWrittenFromTheSpreadAndCostCredits() = runBlocking {
        val products = clients.create(AISubscriptionServiceInterface::class.java).getSubscriptionProducts("YOUR_API_KEY", "1.0", 0).body()!!
        // Two subscription plans allowing 10 and 30 readings, and one top-up of 5.
        assertEquals(listOf(10, 30), products.getSubproducts().map { (it as AISubscriptionProduct).getAllowance() })
        assertEquals(5, (products.getTopupproducts().single() as AISubscriptionProduct).getAllowance())
        // With no sample, subscription or top-up, a reading is refused.
        assertEquals("error", read(1, "Will I move?", "3,12").getStatus())

        assertTrue(clients.create(AIUserServiceInterface::class.java).fetchAccount("YOUR_APP_KEY", "1.0", 1, "2024-05-01 10:00:00", 0).body()!!.getFreesample())
        val sample = read(2, "Will I move house?", "12,4,33", shortcut = true)
        assertTrue(sample.getReading(), sample.getReading().contains("Will I move house?") && sample.getReading().contains("Card 33"))
        // Repeating request id 2 returns the same reading id instead of spending the sample twice.
        assertEquals(sample.getReadingID(), read(2, "Will I move house?", "12,4,33", shortcut = true).getReadingID())
        // The sample is used up, so a new request id is refused.
        assertEquals("error", read(3, "And then?", "7", shortcut = true).getStatus())

        // A token not in paidPurchases is refused; once mapped to the monthly product it gives 10
        // readings.
        assertEquals("error", spreads.subscribeForProduct("YOUR_API_KEY", "1.0", "token-1", 1, "2024-05-01 10:00:00", 0).body()!!.getStatus())
        clients.server.paidPurchases["token-1"] = "ai_readings_monthly"
        assertEquals(10, spreads.subscribeForProduct("YOUR_API_KEY", "1.0", "token-1", 1, "2024-05-01 10:00:00", 0).body()!!.getAllowance())
        clients.server.paidPurchases["token-2"] = "ai_readings_top_up"
        // The top-up is reported on its own, as topup 5.
        val topUp = clients.create(ReadingService::class.java).submitPurchase("YOUR_SERVICE_KEY", "1.0", "ai_readings_top_up", "token-2", 60, 0)
        assertEquals(5, topUp.body()!!.getTopup())
        // One reading takes the allowance from 10 to 9; the top-up's 5 is not counted in it, and
        // the account shows the same 9.
        assertEquals(9, read(4, "What about work?", "21").getAllowance())
        assertEquals(9, credits().getAllowance())
    }

    @Test
    fun retroAnalysisRatingAddendumAndTerms() = runBlocking {
        // Each tarot_stats key names a card and its value a count: card 12 twice, card 45 five
        // times, card 3 never.
        val stats = mapOf("api_key" to "YOUR_API_KEY", "appversion" to "1.0", "request_id" to "5032024", "stats_period" to "1",
            "tarot_stats[0][12]" to "2", "tarot_stats[1][45]" to "5", "tarot_stats[2][3]" to "0")
        val retro = clients.create(AISampleReadingServiceInterface::class.java)
        // Without a subscription the analysis is refused.
        assertEquals("error", retro.request(stats).body()!!.getStatus())
        clients.server.paidPurchases["token"] = "ai_readings_monthly"
        spreads.subscribeForProduct("YOUR_API_KEY", "1.0", "token", 1, "2024-05-01 10:00:00", 0)
        val analysis = retro.request(stats).body()!!
        assertEquals(1, analysis.getFinishReason())
        // The total 2 + 5 + 0 gives the 7 cards, and card 45 is named with its count of 5.
        assertTrue(analysis.getReading(), analysis.getReading().contains("7 cards") && analysis.getReading().contains("card 45 (5 times)"))
        // Acknowledged by the same number sent as request_id.
        assertEquals("ok", clients.create(AITermsServiceInterface::class.java).acknowledgeReadingReceived("YOUR_APP_KEY", "1.0", 5032024, 0).body()!!.getStatus())

        clients.create(AIUserAddendumInterface::class.java).saveUserAddendum("YOUR_APP_KEY", "1.0", 1, "I am a gardener.", 0)
        val reading = read(6, "Spring?", "9")
        // The saved addendum text appears in the next reading.
        assertTrue(reading.getReading().contains("I am a gardener."))
        assertEquals("ok", clients.create(AITopUpServiceInterface::class.java).sendRating("YOUR_APP_KEY", "1.0", 1, reading.getReadingID(), 4.5f, 0).body()!!.getStatus())
        // The rating is stored on the reading kept under key 6, the request id it was asked with.
        assertEquals(4.5f, clients.server.accounts.accounts.single().readings.getValue(6).rating)

        clients.create(AISampleSubscriptionServiceInterface::class.java).acknowledgeTerms("YOUR_APP_KEY", "1.0", 1, 0)
        // Accepting the terms sets termsAccepted on the account.
        assertNotNull(credits().getTermsAccepted())
    }
}
