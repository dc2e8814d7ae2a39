/*
 * Receives the choice from the cartomancy type dialog that CardMenuListener opens and, when the
 * type is usable, passes the card number on to SpreadEditor.selectSignificatorCard.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.resources2.StringResources
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType

// handles the cartomancy type picked for a new significator
internal class ToggleSignificatorTypeAction(
    private val editor: SpreadEditor,
    private val cardIndex: Int
) : (TarotDeckCartomancyType?) -> Unit {
    override fun invoke(type: TarotDeckCartomancyType?) {
        // UserDefined is refused with an invalid-selection alert, and no card is selected.
        if (type == TarotDeckCartomancyType.UserDefined) {
            // creating an alert dialog
            val alert = MaterialAlertDialogBuilder(editor.safeContext)
            alert.setTitle(editor.getString(StringResources.invalid_selection))
            alert.setMessage(editor.getString(StringResources.adding_a_significator_will_limit_this_spread_to_a_specific_type_of_cartomancy_system_select_one_from_the_list_type_all_not_available))
            app.core.CompiledSteps.showWithPositiveButton(
                null,
                alert,
                editor.safeContext.getString(StringResources.ok)
            )
        } else if (type != null) {
            // A null choice does nothing here, unlike in addSpreadToFavourites, where null means
            // every type.
            editor.selectSignificatorCard(type, cardIndex)
        }
    }
}
