/*
 * Gson maps the Enabled, Width, Height, Radius and Opacity keys into one shadow setting: an on/off
 * flag plus four float measures.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class Shadows(
    @SerializedName("Enabled") val enabled: Boolean,
    @SerializedName("Width") val width: Float,
    @SerializedName("Height") val height: Float,
    @SerializedName("Radius") val radius: Float,
    @SerializedName("Opacity") val opacity: Float
)
