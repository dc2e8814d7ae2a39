/*
 * Holds one challenge number and its position among the challenges.
 */
package me.lanlavan.tarotnumerology.numerology

data class Challenge(
    val value: Int,
    val order : Int

)
