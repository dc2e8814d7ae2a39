/*
 * Placement of one frame read by Gson: width, height plus Z, X, Y and R values, each nullable and
 * null by default.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class CardFrame(
    @SerializedName("width")
    var width: Int? = null,
    @SerializedName("height")
    var height: Int? = null,
    @SerializedName("Z")
    var z: Int? = null,
    @SerializedName("X")
    var x: Int? = null,
    @SerializedName("Y")
    var y: Int? = null,
    @SerializedName("R")
    var r: Int? = null
)
