/*
 * Mutable holder for an integer grid with row and column counts.
 */
package me.lanlavan.tarotnumerology.tarot

data class CardsLayout(
    var grid: List<Int>,
    var rows: Int,
    var columns: Int,
    var equalColumns: Boolean,
    var maxColumns: Int,
)
