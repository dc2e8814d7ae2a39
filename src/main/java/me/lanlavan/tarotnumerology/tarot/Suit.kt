/*
 * Holds a suit's cards in a map keyed by string.
 */
package me.lanlavan.tarotnumerology.tarot

data class Suit(val cards: Map<String, Card>)
