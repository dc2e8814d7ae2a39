/*
 * Holds a spread's layout as mutable Gson-mapped properties with capitalised JSON keys, grouping
 * labels, cards, numerology, frame, significators, background and a completeness flag.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType

/**
 * Labels, cards and frame start as fresh default-constructed instances, and complete starts true
 * and is non-nullable. The remaining fields start null.
 */
data class SpreadLayout(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("Name")
    var name: String? = null,
    @SerializedName("Labels")
    var labels: CardLabels? = CardLabels(),
    @SerializedName("Cards")
    var cards: Cards? = Cards(),
    @SerializedName("Numerology")
    var numerology: CardNumerology? = null,
    @SerializedName("Frame")
    var frame: ViewFrame? = ViewFrame(),
    @SerializedName("Significators")
    var significators: List<Significators>? = null,
    @SerializedName("Background")
    var background: SpreadBackground? = null,
    @SerializedName("Complete")
    var complete: Boolean = true,
    @SerializedName("Cartomancy")
    var cartomancy: TarotDeckCartomancyType? = null

)
