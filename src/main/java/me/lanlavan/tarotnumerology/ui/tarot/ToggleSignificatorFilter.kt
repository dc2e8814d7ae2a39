package me.lanlavan.tarotnumerology.ui.tarot

import me.lanlavan.tarotnumerology.tarot.Significators

// matches the significator held for the given card number
internal class ToggleSignificatorFilter(private val cardIndex: Int) : (Significators) -> Boolean {
    /**
     * Card numbers are 1-based and positions 0-based, so card 3 matches position 2. A null
     * position never matches.
     */
    override fun invoke(it: Significators): Boolean {
        return it.position != null && it.position == cardIndex - 1
    }
}
