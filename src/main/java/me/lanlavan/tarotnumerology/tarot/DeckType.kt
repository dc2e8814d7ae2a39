package me.lanlavan.tarotnumerology.tarot

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType

/**
 * Genre and Layouts are nullable, so callers must handle either being absent.
 */
data class DeckType(
    val id: TarotDeckCartomancyType,
    val Title: String,
    val Reversals: Boolean,
    val Genre: me.lanlavan.tarotnumerology.tarot.Genre?,
    val Layouts: List<Layout>?
)
