/*
 * Runs the action for an entry picked from the card options menu that SpreadEditor.createCardView
 * builds for one card. The picked entry is matched by its text against the editor's localised
 * strings and against the significator text passed in, so the menu and this listener must use
 * exactly the same strings. Label editing and significator selection are handed back to the
 * editor. Stacking is changed by swapping two views inside spreadCanvas. Rotation opens a number
 * prompt that acts on the tapped card view. The significator branch reads and changes the editor's
 * significators list and cartomancyType, which SpreadEditor also uses when saving and loading.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.DialogInterface
import android.text.InputType
import android.view.View
import android.widget.EditText
import compat.AlertDialogParams
import androidx.core.content.ContextCompat as ContextUtils
import app.core.ActionDialogClickListener
import app.core.DialogHelper
import dialogs.AlertDialogBuilder
import me.lanlavan.tarotnumerology.ui.utility.ImageViewDraggable
import app.resources2.DrawableResources
import app.resources2.StringResources
import me.lanlavan.tarotnumerology.ui.tarot.ToggleSignificatorFilter as SignificatorPredicate
import me.lanlavan.tarotnumerology.ui.tarot.ToggleSignificatorTypeAction as SignificatorChoiceCallback

// listener for clicks on the card options menu
class CardMenuListener(
    private val options: Array<String>,
    private val editor: SpreadEditor,
    private val cardIndex: Int,
    private val sigAction: String,
    private val card: ImageViewDraggable
) : DialogInterface.OnClickListener {
    /**
     * Alias for the editor's card list; each entry's tag is its 1-based card number and stackOrder
     * runs from 1 at the bottom up to the number of cards.
     */
    private val SpreadEditor.cards get() = cardViews

    override fun onClick(dialog: DialogInterface, which: Int) {
        val selectedOption = options[which]
        // Branches are tried in order and the first equal string wins; an entry matching none of
        // them does nothing.
        when (selectedOption) {
            editor.getString(StringResources.edit_add_label) -> editor.editCardLabel(cardIndex)

            editor.getString(StringResources.lower_card) -> {
                // find the view of this card
                val cardView = editor.cards.firstOrNull { it.tag == cardIndex } ?: return
                // Lowering swaps places with the card one step below: for stack order 3, the card
                // holding order 2 is found and the two exchange orders.
                val currentOrder = cardView.stackOrder
                val targetOrder = currentOrder - 1

                if (targetOrder < 1) return // Can't lower further
                // Returns without change if no card holds the target order, so a gap in the
                // numbering stops the move.
                val targetCard = editor.cards.firstOrNull { it.stackOrder == targetOrder } ?: return

                val parent = editor.spreadCanvas
                // Both child positions are read before either view is removed, and each view is
                // then re-added at the index the other one held.
                val childIndex = parent.indexOfChild(cardView)
                val targetChildIndex = parent.indexOfChild(targetCard)

                parent.removeView(cardView)
                parent.removeView(targetCard)

                parent.addView(cardView, targetChildIndex)
                parent.addView(targetCard, childIndex)

                // Update stackOrder values
                targetCard.stackOrder = currentOrder
                cardView.stackOrder = targetOrder
            }

            editor.getString(StringResources.raise_card) -> {
                // find the view of this card
                val cardView = editor.cards.firstOrNull { it.tag == cardIndex } ?: return
                val currentOrder = cardView.stackOrder
                // Raising mirrors lowering; a target above the card count, e.g. order 5 with 4
                // cards, is refused.
                val targetOrder = currentOrder + 1

                if (targetOrder > editor.cards.size) return // Can't raise further
                val targetCard = editor.cards.firstOrNull { it.stackOrder == targetOrder } ?: return

                val parent = editor.spreadCanvas
                val childIndex = parent.indexOfChild(cardView)
                val targetChildIndex = parent.indexOfChild(targetCard)

                parent.removeView(cardView)
                parent.removeView(targetCard)

                parent.addView(targetCard, childIndex)
                parent.addView(cardView, targetChildIndex)

                // Update stackOrder values
                targetCard.stackOrder = currentOrder
                cardView.stackOrder = targetOrder
            }

            // sigAction is the make or remove text shown for this card, so this branch works as a
            // toggle.
            sigAction -> {
                val list = editor.significators

                if (list.isNotEmpty()) {
                    // Remove an existing significator at this position
                    val significator = list.firstNotNullOfOrNull { sig ->
                        if (sig.position == cardIndex - 1) {
                            sig
                        } else {
                            null
                        }
                    }

                    if (significator != null) {
                        // drop the significator held for this card
                        list.removeIf(SignificatorPredicate(cardIndex))

                        // also remove the set cartomancy type from the editor
                        editor.cartomancyType = null

                        // Restores the back placeholder and shows the card number again, replacing
                        // the face image set when the significator was chosen.
                        val cardView = editor.cards.firstOrNull { (it.tag as Int) == cardIndex }
                        if (cardView != null) {
                            val drawable = ContextUtils.getDrawable(
                                cardView.context,
                                DrawableResources.tarot_card_back_placeholder
                            )
                            cardView.cardImage.setImageDrawable(drawable)
                            cardView.cardNumber.visibility = View.VISIBLE
                        }

                        // Returns so that a removal never goes on to pick a new significator.
                        return
                    }
                }

                // Once a type is set, later significators use it without asking; it is null before
                // any choice and after a removal.
                val cartomancyType = editor.cartomancyType
                if (cartomancyType == null) {
                    // ask which cartomancy system the significator card comes from
                    DialogHelper.showCartomancyTypeDialog(
                        editor.safeContext,
                        editor.getString(StringResources.choose_cartomancy),
                        SignificatorChoiceCallback(editor, cardIndex)
                    )
                } else {
                    // Proceed with the selected cartomancy type
                    editor.selectSignificatorCard(cartomancyType, cardIndex)
                }
            }

            editor.getString(StringResources.rotate_card) -> {
                val builder = AlertDialogBuilder(editor.safeContext)
                val params = builder.params as AlertDialogParams
                params.title = "Card Rotation Angle"
                params.message = "Enter a value between 0 and 360 degrees"

                val input = EditText(editor.safeContext)
                input.inputType = InputType.TYPE_CLASS_NUMBER
                // The prompt starts from the current angle reduced mod 360 and truncated: 450.7
                // shows 90, while -30 stays -30 because Kotlin's % keeps the sign.
                input.setText((card.rotation % 360).toInt().toString())
                input.textAlignment = View.TEXT_ALIGNMENT_CENTER
                params.view = input

                // The Done listener is given the input field and this card view.
                builder.setPositiveButton("Done", ActionDialogClickListener(input, 9, card))
                builder.setNegativeButton("Cancel", null)
                builder.show()
            }

            // Cancel only closes the menu dialog.
            editor.getString(StringResources.cancel) -> {
                dialog.dismiss()
            }
        }
    }
}
