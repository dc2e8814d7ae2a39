package me.lanlavan.tarotnumerology.tarot

/**
 * Gson uses the property name "Shadows" as the JSON key.
 */
data class VisualEffects(
    val Shadows:Shadows?
)
