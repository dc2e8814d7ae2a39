/*
 * Toggles whether the previewed spread is a favourite each time the button is clicked. A boolean
 * holder records the current state, and the button label switches between the add and remove
 * texts. The spread's id string is then removed from or added to the favourites list, and the
 * whole list is saved for the current cartomancy type.
 */
package app.spread

import android.view.View
import android.widget.Button
import androidx.navigation.NavArgsLazy
import app.resources2.StringResources
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.ui.tarot.SpreadFormatPreview
import preferences.AppPreferences

class FavouriteToggleListener(
    private val spreadInFavs: Ref.BooleanRef,
    private val addRemoveButton: Button,
    private val fragment: SpreadFormatPreview,
    private val favouriteSpreads: MutableList<String>,
    private val cartomancy: TarotDeckCartomancyType,
    private val argsDelegate: NavArgsLazy<SpreadFormatPreviewArgs>
) : View.OnClickListener {

    override fun onClick(view: View) {
        with(spreadInFavs) {
            if (element) {
                element = false
                addRemoveButton.text = fragment.getString(StringResources.add_to_favourites)
                favouriteSpreads.remove(argsDelegate.value.spreadTypeID.toString())
            } else {
                element = true
                addRemoveButton.text = fragment.getString(StringResources.remove_from_favourites)
                // Inserted at index 0, so the most recently added favourite is first in the saved
                // list.
                favouriteSpreads.add(0, argsDelegate.value.spreadTypeID.toString())
            }
        }

        AppPreferences.saveFavouriteSpreads(cartomancy, favouriteSpreads)

        addRemoveButton.requestLayout()
    }
}
