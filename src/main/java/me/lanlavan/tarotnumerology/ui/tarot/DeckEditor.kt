/*
 * Shows one deck's metadata for editing (title, authors, card back, first table cloth, box cover)
 * and one cell per suit. onAttach stores the context and onCreate stores the nav controller, and
 * both run before onCreateView. onCreateView loads the DeckManager for the navigation argument's
 * deck ID, fills the views from it and attaches listeners that get this fragment plus an integer
 * code. The cover-editor launcher's callback writes into deckManager and rootView, so it depends
 * on onCreateView having set both.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.Context
import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import androidx.core.content.ContextCompat as ContextColors
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import app.resources2.ColorResources
import app.resources2.DrawableResources
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import app.core.ClickDispatcher
import app.spread.DeckEditorArgs
import app.spread.DeckEditorNavClickListener
import app.spread.DeckMetadataListener

import me.lanlavan.tarotnumerology.tarot.DeckManager

class DeckEditor : Fragment() {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var deckManager: DeckManager
    lateinit var rootView: ScrollView
    lateinit var safeContext: Context
    lateinit var safeNavController: NavController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        safeNavController = findNavController()
    }

    /**
     * Registered in a property initializer so registration happens while the fragment is
     * constructed, before it is created, as registerForActivityResult requires.
     */
    val coverEditorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { bits ->
        if (bits != null) {
            // the picker hands back the cropped image file
            val path = bits.data?.data?.path
            // A cancelled result or a returned Uri without a path leaves the cover unchanged.
            if (bits.resultCode == Activity.RESULT_OK && path != null) {
                // The Uri's path is decoded straight from the file system, and the deck manager
                // derives its cover images from that bitmap.
                deckManager.setDeckCoverImagesFromBitmap(BitmapFactory.decodeFile(path))
                // The cover view is refreshed from deckManager.boxCoverImage, not from the decoded
                // bitmap, so it shows what the manager derived.
                rootView.findViewById<ImageView>(ResourceIds.userDeckBoxCoverImage).setImageDrawable(deckManager.boxCoverImage)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(LayoutIds.fragment_deck_editor, container, false) as ScrollView

        val toolbar = (activity as? ToolbarHost)?.supportActionBar
        toolbar?.setTitle("Deck Editor")

        // The lazy delegate reads the fragment's arguments only on first access, and this same
        // instance is passed to the navigation click listeners.
        val argsLazy = navArgs<DeckEditorArgs>()
        val args: DeckEditorArgs by argsLazy

        deckManager = DeckManager.getInstance(requireContext(), args.deckID)

        val nameTextView = rootView.findViewById<EditText>(ResourceIds.userDeckName).apply {
            setText(deckManager.deck.title)
            // Code 0 here and 1 on the authors field tell the shared listener class which field
            // fired.
            setOnEditorActionListener(DeckMetadataListener(this@DeckEditor, this, 0))
        }

        val authorsEditText = rootView.findViewById<EditText>(ResourceIds.userDeckArtists).apply {
            // A null author list shows as empty text, and a list of "A" and "B" shows as "A, B".
            setText(deckManager.deck.authors?.joinToString(", ") ?: "")
            setOnEditorActionListener(DeckMetadataListener(this@DeckEditor, this, 1))
        }

        val cardBackPreview = rootView.findViewById<ImageView>(ResourceIds.userDeckCardBacksImage).also { backImageView ->
            deckManager.cardBackImage?.let { cardBackImage -> backImageView.setImageDrawable(cardBackImage) }
        }

        val tableClothPreview = rootView.findViewById<ImageView>(ResourceIds.userDeckTableClothsImage).also { clothImageView ->
            val tableCloths = deckManager.deck.tableCloths
            // Only the first table cloth is previewed, and a null or empty list falls through to
            // the off-white placeholder.
            if (tableCloths != null && tableCloths.isNotEmpty()) {
                val tableCloth = tableCloths.first()
                val tableClothSwatch = deckManager.getTableClothSwatchForID(tableCloth.id)
                // If no swatch exists for the ID, the null drawable clears the image view.
                tableClothSwatch?.setBounds(0, 0, 30, 30)
                clothImageView.setImageDrawable(tableClothSwatch)
                clothImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            } else {
                // No table cloth yet: show an off-white circle as the swatch
                val backgroundOffWhite = ContextColors.getColor(safeContext, ColorResources.default_background_off_white)
                val circleBitmap = DeckManager.imageByDrawingCircleOnImage(safeContext, backgroundOffWhite)
                val tableClothSwatch = BitmapDrawable(safeContext.resources, circleBitmap)
                tableClothSwatch.setBounds(0, 0, 30, 30)
                clothImageView.setImageDrawable(tableClothSwatch)
                clothImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }

        val deckBoxCoverImage = rootView.findViewById<ImageView>(ResourceIds.userDeckBoxCoverImage).also { boxCoverImageView ->
            deckManager.boxCoverImage?.let { boxCoverImage -> boxCoverImageView.setImageDrawable(boxCoverImage) }
        }

        // Codes 0 and 1 select the card-back and table-cloth destinations, and both listeners
        // share argsLazy.
        rootView.findViewById<LinearLayout>(ResourceIds.userDeckCardBacksCell).setOnClickListener(DeckEditorNavClickListener(this, argsLazy, 0))

        rootView.findViewById<LinearLayout>(ResourceIds.userDeckTableClothsCell).setOnClickListener(DeckEditorNavClickListener(this, argsLazy, 1))

        rootView.findViewById<LinearLayout>(ResourceIds.userDeckBoxCoverCell).setOnClickListener(TarotButtonClickHandler(this, 4))

        val suitsList = rootView.findViewById<LinearLayout>(ResourceIds.userDeckViewSuits)

        // Clears whatever the layout already holds, so the list ends up with exactly one cell per
        // suit.
        suitsList?.removeAllViews()
        
        // A null suit list leaves the list empty.
        deckManager.deck.suits?.forEach { suit ->
            val suitView = inflater.inflate(LayoutIds.suit_editor_cell, suitsList, false).apply { 
                tag = suit.id
                
                findViewById<TextView>(ResourceIds.suit_cell_title)?.apply {
                    text = suit.title
                }
                findViewById<TextView>(ResourceIds.suit_cell_subtitle)?.apply {
                    text = if (suit.complete) getString(StringResources.complete) else getString(StringResources.incomplete)
                }
                val cardImageView = findViewById<ImageView>(ResourceIds.suit_cell_card_image)
                val suitBannerCardImage = deckManager.getSuitBannerCardImage(suit.id)
                // Suits with no banner image fall back to the tarot placeholder drawable.
                if (suitBannerCardImage == null) {
                    cardImageView?.setImageResource(DrawableResources.tarot_placeholder)
                } else {
                    cardImageView?.setImageDrawable(suitBannerCardImage)
                }
                // The suit id is read back from the cell's tag
                setOnClickListener(ClickDispatcher(this@DeckEditor, 13))
            }

            // The cell was inflated with attachToRoot false, so it is attached here, in suit
            // order.
            suitsList?.addView(suitView)
        }

        return rootView
    }
}
