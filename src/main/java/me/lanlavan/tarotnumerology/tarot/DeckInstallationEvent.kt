/*
 * Reports whether a deck installation succeeded, along with a message.
 */
package me.lanlavan.tarotnumerology.tarot

data class DeckInstallationEvent(val success: Boolean, val message: String)
