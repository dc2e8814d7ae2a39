package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

/**
 * Represents the id and sku mapping
 *
 * @property id the id of the entry
 * @property product_id the product id of the deck
 * @property sku the Google SKU
 */
internal data class DeckSKUMap(
    @SerializedName("id") var id: String? = null,
    @SerializedName("product_id") var product_id: String? = null,
    @SerializedName("google_sku") var sku: String? = null,
)
