/*
 * Holds one card as Gson reads it from JSON with capitalised keys such as Name and Suit; guides is
 * nullable, so a card may carry none.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class Card(
    @SerializedName("id")
    val id: Int,
    @SerializedName("Name")
    var name: String,
    @SerializedName("Suit")
    val suit: Int,
    @SerializedName("Order")
    val order: Int,
    @SerializedName("ImageFile")
    val imageFile: String,
    @SerializedName("Guides")
    var guides: Guides?
)
