/*
 * Describes a kind of cartomancy deck, keyed by a TarotDeckCartomancyType and read from JSON.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType

/**
 * Genre and layouts are nullable, so a JSON entry may leave them out.
 */
data class DeckType(
    val id: TarotDeckCartomancyType,
    @SerializedName("Title") val title: String,
    @SerializedName("Reversals") val reversals: Boolean,
    @SerializedName("Genre") val genre: me.lanlavan.tarotnumerology.tarot.Genre?,
    @SerializedName("Layouts") val layouts: List<Layout>?
)
