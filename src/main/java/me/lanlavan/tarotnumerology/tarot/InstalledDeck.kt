/*
 * Holds one installed deck's id, title, cartomancy type, optional box cover, SKU and directory;
 * complete defaults to true.
 */
package me.lanlavan.tarotnumerology.tarot

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import java.io.File

data class InstalledDeck(
    val id: Int,
    val title: String,
    val cartomancy: TarotDeckCartomancyType,
    val boxCover: String?,
    val SKU: String?,
    val directory: File?,
    val complete: Boolean = true
)
