/*
 * Gson maps an optional Size key to size, which stays null when absent.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class LabelFont(
    @SerializedName("Size") var size: Int? = null
)
