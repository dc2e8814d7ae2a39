package me.lanlavan.tarotnumerology.tarot

/**
 * Pairs a numeric genre id with its display title.
 */
data class Genre(
    val id: Int,
    val Title: String
)
