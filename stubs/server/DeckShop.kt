// Stand-in for the deck store: an inventory of a few small placeholder decks, their cover and card
// images (solid colours), and for a free deck, or a paid one whose purchase was paid, the url of
// a zip in the app's deck format: deckmeta.json at the root, one suit file and the images both name.
package server

import com.google.gson.Gson
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

class DeckShop(private val paidPurchases: MutableMap<String, String>) {
    /** cartomancy is the deck type's id and must equal TarotDeckCartomancyType's (Tarot 1, Oracle 3, Runes 5). */
    class Deck(val id: Int, val title: String, val type: String, val cartomancy: Int, val sku: String?, val rgb: Int)

    val decks = listOf(
        Deck(101, "Plain Oracle", "Oracle", 3, null, 0x2E7D32),
        Deck(102, "Plain Runes", "Runes", 5, null, 0x6D4C41),
        Deck(103, "Plain Tarot Sampler", "Tarot", 1, "deck_plain_tarot_sampler", 0x283593)
    )
    private val unlocked = mutableSetOf<Int>()
    private val gson = Gson()

    private fun images(deck: Deck, baseUrl: String) = "${baseUrl}deckstore/images/${deck.id}/"

    private fun description(deck: Deck) = "A small placeholder ${deck.type.lowercase()} deck of $CARDS plain cards."

    fun inventory(call: Call): Any = ok("data" to decks.associate { deck ->
        deck.id.toString() to mapOf(
            "deckID" to deck.id, "title" to deck.title, "free" to (deck.sku == null), "sku" to deck.sku,
            "bgcolor" to "%06X".format(deck.rgb), "languages" to "English", "artists" to "Stand-in",
            "salesrank" to deck.id - 100, "version" to "1", "description" to description(deck),
            "cover" to images(deck, call.baseUrl) + "cover.png", "sample_spread" to images(deck, call.baseUrl) + "S1C1.png",
            "genre_id" to 1, "genre" to "Plain", "type_id" to deck.cartomancy, "type" to deck.type,
            "cartomancy" to deck.cartomancy, "sample_cards" to (1..CARDS).map { images(deck, call.baseUrl) + "S1C$it.png" }
        )
    })

    fun purchase(call: Call): Any {
        val deck = decks.firstOrNull { it.id.toString() == call["deck_id"] } ?: return error("DS_NDK", "Unknown deck")
        if (deck.sku != null && deck.id !in unlocked) {
            if (paidPurchases[call["purchase_token"]] != deck.sku) return error("DS_PNV", "The purchase could not be verified")
            paidPurchases.remove(call["purchase_token"])
            unlocked.add(deck.id)
        }
        return ok("url" to "${call.baseUrl}deckstore/decks/${deck.id}.zip")
    }

    /** deckstore/images/<deck>/<name>.png, or deckstore/decks/<deck>.zip once free or paid; else null. */
    fun file(path: String): ByteArray? {
        Regex("""deckstore/images/(\d+)/(cover|S1C[1-$CARDS])\.png""").matchEntire(path)?.let { match ->
            val deck = decks.firstOrNull { it.id.toString() == match.groupValues[1] } ?: return null
            return png(colour(deck, match.groupValues[2]))
        }
        val deck = decks.firstOrNull { path == "deckstore/decks/${it.id}.zip" } ?: return null
        return if (deck.sku == null || deck.id in unlocked) zip(deck) else null
    }

    /** The deck's own colour for its cover and back, a hue of its own for each card. */
    private fun colour(deck: Deck, name: String): Int = when (name) {
        "cover" -> deck.rgb
        "back" -> Color(deck.rgb).darker().rgb
        else -> Color.HSBtoRGB(name.removePrefix("S1C").toInt() / CARDS.toFloat(), 0.45f, 0.9f)
    }

    private fun png(rgb: Int): ByteArray {
        val image = BufferedImage(60, 100, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until image.width) for (y in 0 until image.height) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun zip(deck: Deck): ByteArray {
        val cloth = Color(deck.rgb).brighter()
        val meta = mapOf(
            "id" to deck.id, "Title" to deck.title, "Version" to 1, "Copyright" to "Stand-in deck",
            "SKU" to deck.sku, "PlaySKU" to deck.sku, "Size" to CARDS, "Complete" to true,
            "Type" to mapOf("id" to deck.cartomancy, "Title" to deck.type, "Reversals" to false, "Genre" to mapOf("id" to 1, "Title" to "Plain")),
            "Description" to mapOf("PlainText" to description(deck), "HTML" to "<p>${description(deck)}</p>"),
            "Suits" to listOf(mapOf("id" to 1, "Cards" to "cards.json", "Title" to "Cards", "Size" to CARDS, "Major" to false,
                "Complete" to true, "BannerCard" to "S1C1.png", "Version" to 1)),
            "CardBacks" to listOf(mapOf("id" to 1, "Name" to "Plain back", "Filename" to "back.png")),
            "TableCloths" to listOf(mapOf("id" to 1, "Title" to "Plain cloth", "Color" to mapOf(
                "Red" to cloth.red / 255.0, "Green" to cloth.green / 255.0, "Blue" to cloth.blue / 255.0, "Alpha" to 1.0))),
            "Languages" to listOf("EN"), "Authors" to listOf("Stand-in"), "Packaging" to mapOf("BoxCover" to "cover.png")
        )
        val cards = (1..CARDS).associate { n ->
            val guide = "${deck.title}, card $n."
            n.toString() to mapOf("id" to n, "Name" to "Card $n", "Suit" to 1, "Order" to n, "ImageFile" to "S1C$n.png",
                "Guides" to mapOf("EN" to mapOf("HTML" to mapOf("General" to "<p>$guide</p>"), "PlainText" to mapOf("General" to guide))))
        }
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            fun put(name: String, content: ByteArray) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(content)
                zip.closeEntry()
            }
            put("deckmeta.json", gson.toJson(meta).toByteArray())
            put("cards.json", gson.toJson(cards).toByteArray())
            for (name in listOf("cover", "back") + (1..CARDS).map { "S1C$it" }) put("$name.png", png(colour(deck, name)))
        }
        return bytes.toByteArray()
    }

    companion object {
        const val CARDS = 6
    }
}
