package me.lanlavan.tarotnumerology.tarot

/**
 * Without annotations, property names are the serialized keys, capitalised as written.
 */
data class CardBack(
    var id: Int,
    var Name: String,
    val Filename: String
)
