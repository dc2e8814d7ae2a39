/*
 * Font, dimensions and frame list read from JSON by Gson; each field starts with a non-null
 * default.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class CardNumerology(
    @SerializedName("Font")
    var font: LabelFont? = LabelFont(),
    @SerializedName("Dimensions")
    var dimensions: Dimensions? = Dimensions(),
    @SerializedName("Frames")
    var frames: ArrayList<CardFrame> = arrayListOf()
)
