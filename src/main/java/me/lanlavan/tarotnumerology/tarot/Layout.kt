package me.lanlavan.tarotnumerology.tarot

/**
 * Both values are required; there are no defaults to fall back on.
 */
data class Layout(
    val ScreenRatio: Double,
    val Format: String
)
