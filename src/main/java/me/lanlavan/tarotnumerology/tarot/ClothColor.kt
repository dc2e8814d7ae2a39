/*
 * Four colour channels stored as doubles, read by Gson from capitalized JSON keys.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class ClothColor(
    @SerializedName("Green") val green: Double,
    @SerializedName("Blue") val blue: Double,
    @SerializedName("Red") val red: Double,
    @SerializedName("Alpha") val alpha: Double
)
