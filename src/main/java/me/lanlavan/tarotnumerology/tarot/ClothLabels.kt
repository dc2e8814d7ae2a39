package me.lanlavan.tarotnumerology.tarot

/**
 * Both the color and the font are required; neither can be null.
 */
data class ClothLabels(
    val Color: ClothColor,
    val Font: Font,
)
