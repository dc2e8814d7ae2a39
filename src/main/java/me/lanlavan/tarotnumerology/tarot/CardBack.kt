package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys are capitalised, as SerializedName gives them.
 */
data class CardBack(
    var id: Int,
    @SerializedName("Name") var name: String,
    @SerializedName("Filename") val filename: String
)
