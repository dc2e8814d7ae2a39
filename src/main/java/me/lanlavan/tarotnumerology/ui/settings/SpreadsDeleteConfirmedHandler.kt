/*
 * Carries out a confirmed deletion of saved spreads, for one cartomancy type or for all of them,
 * and passes a callback that shows a confirmation toast.
 */
package me.lanlavan.tarotnumerology.ui.settings

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager

internal class SpreadsDeleteConfirmedHandler(val type: TarotDeckCartomancyType?, val fragment: TarotSettingsFragment): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val shouldDelete = p1

        // A false answer deletes nothing.
        if (shouldDelete) {
            // A null type deletes type by type over every entry of the deck library's cartomancy
            // list, and each call gets its own AllSpreadsDeletedCallback.
            if(type == null) {
                val cardLibrary = DeckLibrary.getInstance(fragment.safeContext)
                for((cartomancyType, _) in cardLibrary.cartomancyList) {
                    val val_savedSpreadsManager = SavedSpreadsManager.getInstance(fragment.safeContext)
                    val_savedSpreadsManager.deleteAllSavedSpreads(cartomancyType, AllSpreadsDeletedCallback(fragment))
                }
            } else {
                val val_savedSpreadsManager = SavedSpreadsManager.getInstance(fragment.safeContext)
                val_savedSpreadsManager.deleteAllSavedSpreads(type, AllSpreadsOfTypeDeletedCallback(type, fragment))
            }
        }
    }
}
