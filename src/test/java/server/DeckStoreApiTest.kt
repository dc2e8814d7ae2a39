/*
 * Tests the deck store endpoints against a StandInServer without a session cookie. A free deck's
 * answer gives a download URL whose ZIP is unpacked in memory and checked against its
 * deckmeta.json, and a paid deck is refused until its purchase token is listed in paidPurchases.
 */
package server

import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import me.lanlavan.tarotnumerology.tarot.DeckDownloadService
import me.lanlavan.tarotnumerology.tarot.DeckStorePurchase
import me.lanlavan.tarotnumerology.utils.ServerUrls
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.zip.ZipInputStream

class DeckStoreApiTest {
    /**
     * Pointed at before the Retrofit below reads ServerUrls.deckStore, since property initializers
     * run in order.
     */
    private val server = StandInServer().apply { start(0); pointAppHere() }
    private val retrofit = Retrofit.Builder().baseUrl(ServerUrls.deckStore)
        .addConverterFactory(GsonConverterFactory.create()).client(OkHttpClient()).build()
    private val purchase = retrofit.create(DeckStorePurchase::class.java)

    @After
    fun stop() = server.stop()

    @Test
    fun freeDeckDownloadsAsAnInstallableZip() = runBlocking {
        // Deck 101 is asked for with no token or order id and still answers ok.
        val answer = purchase.fetchDeckStorePurchase("YOUR_DECK_STORE_API_KEY", 101, "1.0", null, null, false).body()!!
        assertEquals("ok", answer.status)
        val files = mutableMapOf<String, ByteArray>()
        // Reads every entry into the map by name until nextEntry gives null.
        ZipInputStream(retrofit.create(DeckDownloadService::class.java).downloadFile(answer.url!!).byteStream()).use { zip ->
            while (true) files[(zip.nextEntry ?: break).name] = zip.readBytes()
        }
        val meta = JsonParser.parseString(String(files.getValue("deckmeta.json"))).asJsonObject
        assertEquals(101, meta["id"].asInt)
        val suitFile = meta["Suits"].asJsonArray[0].asJsonObject["Cards"].asString
        val cards = JsonParser.parseString(String(files.getValue(suitFile))).asJsonObject.entrySet()
        // Every card image of the first suit and the first card back must be present and
        // non-empty; getValue throws on a missing file.
        val images = cards.map { it.value.asJsonObject["ImageFile"].asString } + meta["CardBacks"].asJsonArray[0].asJsonObject["Filename"].asString
        assertTrue(images.all { files.getValue(it).size > 0 })
    }

    @Test
    fun paidDeckNeedsAPaidPurchase() = runBlocking {
        // Without a paid token deck 103 is refused; mapping the token to its product is enough to
        // make it ok.
        assertEquals("error", purchase.fetchDeckStorePurchase("YOUR_DECK_STORE_API_KEY", 103, "1.0", "token", "order", false).body()!!.status)
        server.paidPurchases["token"] = "deck_plain_tarot_sampler"
        assertEquals("ok", purchase.fetchDeckStorePurchase("YOUR_DECK_STORE_API_KEY", 103, "1.0", "token", "order", false).body()!!.status)
    }
}
