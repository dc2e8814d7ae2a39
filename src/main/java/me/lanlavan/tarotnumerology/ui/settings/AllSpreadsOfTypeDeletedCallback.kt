/*
 * Shows a short toast saying every saved spread of one cartomancy type was deleted, with the
 * type's display name filled into the string resource's placeholder.
 */
package me.lanlavan.tarotnumerology.ui.settings

import android.widget.Toast
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType

internal class AllSpreadsOfTypeDeletedCallback(val type: TarotDeckCartomancyType, val fragment: TarotSettingsFragment): () -> Unit {
    override fun invoke() {
        Toast.makeText(
            fragment.safeContext,
            fragment.getString(R.string.all_spreads_of_type_deleted, type.displayName),
            Toast.LENGTH_SHORT
        ).show()
    }
}
