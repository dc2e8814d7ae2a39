/*
 * Pairs a named essence with its letter and number value.
 */
package me.lanlavan.tarotnumerology.numerology

data class Essence (
    val name: String,
    val letter : Char,
    val number : Int
    )
