package me.lanlavan.tarotnumerology.ui.tarot

import android.content.DialogInterface
import app.core.DialogHelper
import app.resources2.StringResources
import me.lanlavan.tarotnumerology.ui.utility.ImageViewDraggable

// listener for clicks on the card options menu
internal class CardMenuListener(
    private val submenu: Array<String>,
    private val fragment: SpreadEditor,
    private val cardNumber: Int,
    private val setSignificatorText: String,
    private val cardDrawable: ImageViewDraggable?
) : DialogInterface.OnClickListener {
    /**
     * Items are matched by their text, not by `which`. The significator entry comes first since
     * its text is either the make or the remove string.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (submenu[which]) {
            setSignificatorText -> {
                // Making a significator asks for a cartomancy type first; removing drops this
                // card's significator.
                if (setSignificatorText == fragment.getString(StringResources.make_significator)) {
                    // ask which cartomancy system the significator card comes from
                    DialogHelper.showCartomancyTypeDialog(
                        fragment.safeContext,
                        setSignificatorText,
                        ToggleSignificatorTypeAction(fragment, cardNumber)
                    )
                } else {
                    // drop the significator held for this card
                    fragment.significators.removeAll(ToggleSignificatorFilter(cardNumber))
                }
            }

            fragment.getString(StringResources.rotate_card) -> {
                // Adds 90 degrees per tap without wrapping, so four taps give 360. cardDrawable
                // must not be null here.
                cardDrawable?.rotation = cardDrawable?.rotation!! + 90f
            }

            fragment.getString(StringResources.edit_add_label) -> {
                fragment.editCardLabel(cardNumber)
            }

            fragment.getString(StringResources.lower_card) -> {
                // find the view of this card
                val cardView = fragment.cardViews.firstOrNull {
                    it.tag == cardNumber
                }
                if (null != cardView) {
                    // Stack order moves by one; no bound is applied here.
                    cardView.setStackOrder(cardView.stackOrder - 1)
                }
            }

            fragment.getString(StringResources.raise_card) -> {
                // find the view of this card
                val cardView = fragment.cardViews.firstOrNull {
                    it.tag == cardNumber
                }
                if (null != cardView) {
                    cardView.setStackOrder(cardView.stackOrder + 1)
                }
            }
            // "Cancel" option is handled by the default case
            else -> dialog.cancel()
        }
    }
}
