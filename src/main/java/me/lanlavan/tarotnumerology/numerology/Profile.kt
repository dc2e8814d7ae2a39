/*
 * Stores a profile's name, its birthdate as a long, and an optional avatar URI.
 */
package me.lanlavan.tarotnumerology.numerology

data class Profile(
    val name: String,
    val birthdate : Long,
    val avatarUri: String?
)
