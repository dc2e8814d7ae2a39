package me.lanlavan.tarotnumerology.tarot

/**
 * BoxCover is non-null here, unlike InstalledDeck.boxCover, which may be null.
 */
data class Packaging(
    val BoxCover: String
)
