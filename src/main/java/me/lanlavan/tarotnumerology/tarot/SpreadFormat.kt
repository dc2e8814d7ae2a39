/*
 * Describes one spread format read through Gson, mapping capitalised JSON keys to name, card
 * count, reversal flag, question, numerology text and description.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType

/**
 * Only userLayout is mutable and defaults to null, so a layout can be attached after construction;
 * the other fields are fixed once built.
 */
data class SpreadFormat(

    @SerializedName("id")
    val id: Int,

    @SerializedName("Type")
    val cartomancy: TarotDeckCartomancyType?,

    @SerializedName("category")
    val category: Int,

    @SerializedName("Name")
    val name: String,

    @SerializedName("Size")
    val size: Int,

    @SerializedName("Reversals")
    val reversals: Boolean,

    @SerializedName("Question")
    val question: Int,

    @SerializedName("Numerology")
    val numerology: String?,

    @SerializedName("Description")
    val description: String?,

    @SerializedName("UserLayout")
    var userLayout: SpreadLayout? = null

)
