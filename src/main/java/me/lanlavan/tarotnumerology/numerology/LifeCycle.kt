/*
 * Holds one life cycle's number, start and end years, and position.
 */
package me.lanlavan.tarotnumerology.numerology

data class LifeCycle(
    val value: Int,
    val startYear: Int,
    val endYear : Int,
    val order : Int
)
