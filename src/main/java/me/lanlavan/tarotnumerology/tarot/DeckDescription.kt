package me.lanlavan.tarotnumerology.tarot

/**
 * Both forms are non-null; a deck without a description has Deck.Description set to null instead.
 */
data class DeckDescription(
    val PlainText: String,
    val HTML: String
)
