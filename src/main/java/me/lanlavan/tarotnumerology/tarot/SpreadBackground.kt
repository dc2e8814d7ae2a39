/*
 * Gson-mapped background settings for a spread: a tint flag, an optional file name and an optional
 * CardFrame.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class SpreadBackground(
                            @SerializedName("Tinting")
                            var tinting: Boolean = false,
                            @SerializedName("Filename") var filename: String? = null,
                            @SerializedName("Frame") var frame: CardFrame? = null)
