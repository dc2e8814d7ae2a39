/*
 * Appearance count for one card id, with a Long last-update value.
 */
package me.lanlavan.tarotnumerology.tarot

data class CardStats(
    val cardId: Int,
    val appearances: Int,
    val lastUpdate: Long
)
