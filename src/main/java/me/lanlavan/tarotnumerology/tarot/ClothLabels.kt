/*
 * Pairs a ClothColor with a Font, read from Color and Font keys.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class ClothLabels(
    @SerializedName("Color") val color: ClothColor,
    @SerializedName("Font") val font: Font,
)
