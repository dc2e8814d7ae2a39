/*
 * Describes a font read from JSON: its name, weight and color channels.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

/**
 * The channels are declared green, blue, red, alpha, so positional construction must follow that
 * order.
 */
data class Font(
    @SerializedName("Name") val name: String,
    @SerializedName("Weight") val weight: Int,
    @SerializedName("Green") val green: Double,
    @SerializedName("Blue") val blue: Double,
    @SerializedName("Red") val red: Double,
    @SerializedName("Alpha") val alpha: Double
)
