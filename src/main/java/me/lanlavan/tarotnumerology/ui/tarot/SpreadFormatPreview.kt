/*
 * Previews a spread format chosen by ID: it shows the format's description and name, lets the user
 * add or remove it from the favourites of the selected deck's cartomancy type, and starts a
 * reading from it. SpreadSchema supplies the description, layout and significators, and
 * DeckManager supplies the currently selected deck. Click handling for the favourites button and
 * the begin-reading row, and the drawing of the background layout, are handed to listener objects
 * that receive this fragment together with the shared views and schema.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.core.ActionViewClickListener
import app.spread.SpreadLayoutListener
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import app.spread.SpreadFormatPreviewArgs
import app.spread.FavouriteToggleListener
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.SpreadSchema
import preferences.AppPreferences

class SpreadFormatPreview : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.fragment_spread_format_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val spreadFormatPreviewArgs = navArgs<SpreadFormatPreviewArgs>()
        val spreadTypeID = spreadFormatPreviewArgs.value.spreadTypeID
        val spreadSchema = SpreadSchema.getInstance(requireContext(), spreadTypeID)

        val spreadPreviewBackgroundLayout =
            view.findViewById(ResourceIds.spread_preview_background) as LinearLayout
        val spreadPreviewContainer = view.findViewById(ResourceIds.spread_preview_container) as RelativeLayout
        val info_text = view.findViewById(ResourceIds.spread_preview_info_text) as TextView

        val vto = view.viewTreeObserver
        info_text.text = spreadSchema.format?.description
        // Runs before the first layout pass, when the container's width and height are typically
        // still 0; the global-layout listener registered at the end is given the same container
        // and schema once the tree has been measured.
        spreadSchema.loadSpreadLayout(spreadPreviewContainer.width, spreadPreviewContainer.height)

        val toolbarHost = activity as? ToolbarHost
        toolbarHost?.supportActionBar?.setTitle(spreadSchema.format?.name)

        // Check whether the selected spread is in "Favourites"
        val deckManager = DeckManager.getInstanceWithSelectedDeck(requireContext())
        // Decks without a type fall back to UserDefined, so favourites are still read and written
        // under some cartomancy type.
        val cartomancyType = deckManager.deck.type?.id ?: TarotDeckCartomancyType.UserDefined
        val btnAddRemoveFavourites = view.findViewById<Button>(ResourceIds.btnAddRemoveFavourites)
        val favouriteSpreads = AppPreferences.getFavouriteSpreads(cartomancyType)
        // Boxed in a Ref.BooleanRef so the toggle listener holds the same mutable flag object
        // rather than a copy of the boolean; it starts true when the spread ID, as a string, is
        // already among the favourites.
        val removeFromFavourites = Ref.BooleanRef()
        removeFromFavourites.element = favouriteSpreads.contains(spreadTypeID.toString())
        // A null layout and null significators both become an empty list.
        val significators = spreadSchema.layout?.significators ?: emptyList()
        btnAddRemoveFavourites.text =
            if (removeFromFavourites.element) getString(StringResources.remove_from_favourites)
            else getString(StringResources.add_to_favourites)
        btnAddRemoveFavourites.setOnClickListener(
            FavouriteToggleListener(
                removeFromFavourites,
                btnAddRemoveFavourites,
                this,
                favouriteSpreads,
                cartomancyType,
                spreadFormatPreviewArgs
            )
        )

        view.findViewById<LinearLayout>(ResourceIds.begin_browsed_spread_reading)?.setOnClickListener(
            ActionViewClickListener(spreadSchema, this, spreadFormatPreviewArgs, 3)
        )
        // Update the background spread layout as well
        vto.addOnGlobalLayoutListener(
            SpreadLayoutListener(
                spreadPreviewContainer,
                spreadSchema,
                deckManager,
                spreadPreviewBackgroundLayout,
                this,
                significators,
                info_text
            )
        )
    }
}
