package me.lanlavan.tarotnumerology.tarot

/**
 * Cards, Title and Complete are mutable; all other fields stay fixed once constructed.
 */
data class DeckSuit(
    val id: Int,
    var Cards: String,
    var Title: String,
    val Size: Int,
    val Major: Boolean,
    var Complete: Boolean,
    val BannerCard: String,
    val Version: Int
)
