/*
 * Pairs a CardBack with its deck name and optional directory.
 */
package me.lanlavan.tarotnumerology.tarot

import java.io.File

data class DonorCardBack(
    var cardBack: CardBack,
    val deckName: String,
    val directory: File? = null
)
