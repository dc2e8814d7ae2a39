package me.lanlavan.tarotnumerology.tarot

/**
 * Under Gson's default mapping, these capitalized names would be the JSON keys.
 */
data class TableCloth(
    var id: Int,
    var Title: String,
    var Color: ClothColor?,
    var Filename: String?,
    var Labels: ClothLabels?
)
