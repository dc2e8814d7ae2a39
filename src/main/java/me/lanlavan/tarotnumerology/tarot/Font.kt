package me.lanlavan.tarotnumerology.tarot

/**
 * Channels are declared Green, Blue, Red, Alpha, so positional arguments must follow that order.
 */
data class Font(
    val Name: String,
    val Weight: Int,
    val Green: Double,
    val Blue: Double,
    val Red: Double,
    val Alpha: Double
)
