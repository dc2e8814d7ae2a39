/*
 * Dimensions and frame list from JSON; the defaults are a new Dimensions and an empty list.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class Cards(
    @SerializedName("Dimensions")
    var dimensions: Dimensions? = Dimensions(),
    @SerializedName("Frames")
    var frames: ArrayList<CardFrame> = arrayListOf()
)
