/*
 * Asks the user, through a yes/no alert dialog, to confirm deleting saved spreads: either all of
 * them or only those of one cartomancy type. Either button's answer is routed through
 * ConfirmClickListener to a SpreadsDeleteConfirmedHandler built with the same type, and that
 * handler does the deletion.
 */
package me.lanlavan.tarotnumerology.ui.settings

import androidx.appcompat.app.AlertDialog
import app.core.ConfirmClickListener
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType

internal class ConfirmDeleteSpreadsHandler(val fragment: TarotSettingsFragment): (TarotDeckCartomancyType?) -> Unit {
    override fun invoke(p1: TarotDeckCartomancyType?) {
        val type = p1

        val dialogTitle: String
        val dialogMessage: String
        // A null type means every type, so the generic title and message are used and no display
        // name is formatted in.
        if (type == null) {
            dialogTitle = fragment.getString(R.string.delete_all_saved_spreads)
            dialogMessage = fragment.getString(R.string.delete_all_saved_spreads_confirm)
        } else {
            dialogTitle = fragment.getString(R.string.delete_all_saved_spreads_of_type, type?.displayName)
            dialogMessage = fragment.getString(R.string.delete_all_saved_spreads_of_type_confirm, type?.displayName)
        }

        // Both buttons report their choice to the same handler
        val confirmHandler = SpreadsDeleteConfirmedHandler(type, fragment)
        AlertDialog.Builder(fragment.safeContext)
            .setTitle(dialogTitle)
            .setMessage(dialogMessage)
            .setPositiveButton(fragment.safeContext.getString(R.string.yes), ConfirmClickListener(3, confirmHandler))
            .setNegativeButton(fragment.safeContext.getString(R.string.no), ConfirmClickListener(4, confirmHandler))
            .create()
            .show()
    }
}
