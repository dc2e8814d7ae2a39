/*
 * Label texts, their font and their frames from JSON; built without arguments, it gets empty lists
 * and a new LabelFont.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class CardLabels(
    @SerializedName("Text")
    var text: ArrayList<String> = arrayListOf(),
    @SerializedName("Font")
    var font: LabelFont? = LabelFont(),
    @SerializedName("Frames")
    var frames: ArrayList<CardFrame> = arrayListOf()
)
