/*
 * Pairs a numeric genre id with its title, read from JSON.
 */
package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

data class Genre(
    val id: Int,
    @SerializedName("Title") val title: String
)
