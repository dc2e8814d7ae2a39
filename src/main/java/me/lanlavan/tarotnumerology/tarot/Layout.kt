/*
 * Gson maps the ScreenRatio and Format keys to a numeric ratio and a format string.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class Layout(
    @SerializedName("ScreenRatio") val screenRatio: Double,
    @SerializedName("Format") val format: String
)
