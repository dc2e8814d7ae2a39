/*
 * Pairs a TableCloth with its deck name and optional directory.
 */
package me.lanlavan.tarotnumerology.tarot

import java.io.File

data class DonorTableCloth(
    var tableCloth: TableCloth,
    val deckName: String,
    val directory: File? = null
)
