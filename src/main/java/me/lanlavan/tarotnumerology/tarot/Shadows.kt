package me.lanlavan.tarotnumerology.tarot

/**
 * All five values are required even when Enabled is false.
 */
data class Shadows(
    val Enabled: Boolean,
    val Width: Float,
    val Height: Float,
    val Radius: Float,
    val Opacity: Float
)
