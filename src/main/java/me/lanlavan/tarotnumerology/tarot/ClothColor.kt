package me.lanlavan.tarotnumerology.tarot

/**
 * Components run Green, Blue, Red, Alpha, so positional construction must follow this order rather
 * than RGBA.
 */
data class ClothColor(
    val Green: Double,
    val Blue: Double,
    val Red: Double,
    val Alpha: Double
)
