/*
 * Gson reads the plain text from PlainText, while HTML matches its own field name.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class DeckDescription(
    @SerializedName("PlainText") val plainText: String,
    val HTML: String
)
