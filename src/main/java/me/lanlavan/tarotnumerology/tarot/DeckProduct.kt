package me.lanlavan.tarotnumerology.tarot

import com.android.billingclient.api.ProductDetails
import com.google.gson.annotations.SerializedName
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType

/**
 * A simple class to represent a Deck object.
 *
 * @property bgcolor the background color of the product
 * @property languages the languages of the product
 * @property artists the artists of the product
 * @property webpage the webpage about the product
 * @property youtube the YouTube link about the product
 * @property salesrank the sales rank
 * @property version the version of the deck
 * @property cover the cover of the deck
 * @property sampleSpread the sample spread
 * @property deckID the ID of the deck
 * @property title the title of the deck
 * @property free indicates if the deck is free
 * @property sku the sku
 * @property description the deck description
 * @property genreId the numeric id of the genre
 * @property genre the genre
 * @property typeId the numeric id of the type
 * @property type the type
 * @property cartomancy type of cartomancy
 * @property sample_cards list of sample cards
 */
data class DeckProduct(
        @SerializedName("bgcolor") var bgcolor: String? = null,
        @SerializedName("languages") var languages: String? = null,
        @SerializedName("artists") var artists: String? = null,
        @SerializedName("webpage") var webpage: String? = null,
        @SerializedName("youtube") var youtube: String? = null,
        @SerializedName("salesrank") var salesrank: Int? = null,
        @SerializedName("version") var version: String? = null,
        @SerializedName("cover") var cover: String? = null,
        @SerializedName("sample_spread") var sampleSpread: String? = null,
        @SerializedName("deckID") var deckID: Int = 0,
        @SerializedName("title") var title: String? = null,
        @SerializedName("free") var free: Boolean = false,
        @SerializedName("sku") var sku: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("genre_id") var genreId: Int? = null,
        @SerializedName("genre") var genre: String? = null,
        @SerializedName("type_id") var typeId: Int? = null,
        @SerializedName("type") var type: String? = null,
        @SerializedName("cartomancy") var cartomancy: TarotDeckCartomancyType = TarotDeckCartomancyType.Tarot,
        @SerializedName("sample_cards") var sample_cards: List<String> = listOf(),
        @Transient var product: ProductDetails? = null
)
