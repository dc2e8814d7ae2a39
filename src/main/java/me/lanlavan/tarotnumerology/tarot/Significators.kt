/*
 * Gson maps optional Card and Position integers; each stays null when its key is absent.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class Significators(
    @SerializedName("Card") var card: Int? = null,
    @SerializedName("Position") var position: Int? = null
)
