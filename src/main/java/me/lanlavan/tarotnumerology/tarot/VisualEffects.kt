package me.lanlavan.tarotnumerology.tarot

import com.google.gson.annotations.SerializedName

/**
 * The JSON key is "Shadows".
 */
data class VisualEffects(
    @SerializedName("Shadows") val shadows:Shadows?
)
