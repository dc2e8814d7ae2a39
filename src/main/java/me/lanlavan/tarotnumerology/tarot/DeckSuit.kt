/*
 * Describes one suit of a deck, read from JSON by Gson.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

/**
 * Only cards, title and complete can change after parsing; id has no SerializedName, so its JSON
 * key is its own name.
 */
data class DeckSuit(
    val id: Int,
    @SerializedName("Cards") var cards: String,
    @SerializedName("Title") var title: String,
    @SerializedName("Size") val size: Int,
    @SerializedName("Major") val major: Boolean,
    @SerializedName("Complete") var complete: Boolean,
    @SerializedName("BannerCard") val bannerCard: String,
    @SerializedName("Version") val version: Int
)
