/*
 * Lets the user set a deck's table cloth background color and label font color, with a sample card
 * shown over the chosen background. onCreateView works out which cloth is being edited from the
 * navigation arguments: the user-defined cloth, an existing cloth in the deck, or a new one. It
 * then colors the views from that cloth and opens the color picker straight away. The picker
 * reports back through the StatusCallback methods, and the editingFontColor flag decides whether a
 * color goes to the background or to the label font. onPause saves the cloth, but only once it has
 * both a title and a color.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.core.ConfirmClickListener
import app.core.DialogHelper
import app.core.OptionClickListener
import dialogs.AlertDialogBuilder
import app.resources2.LayoutIds
import app.resources2.MenuIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import app.spread.DeckClothColorPickerArgs
import app.spread.TableClothTitleListener
import androidx.appcompat.app.ActionBar as ActionBarHelper
import androidx.appcompat.app.AppCompatActivity as ToolbarHost

import java.io.File

import me.lanlavan.tarotnumerology.tarot.ClothColor
import me.lanlavan.tarotnumerology.tarot.ClothLabels
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.Font
import me.lanlavan.tarotnumerology.tarot.TableCloth

import unnamed.ColorPicker
import unnamed.StatusCallback

/**
 * The fragment is also the color picker's listener, so picker results arrive here alongside the
 * lifecycle calls.
 */
class DeckClothColorPicker : Fragment(), StatusCallback {

    lateinit var rootView: ConstraintLayout
    lateinit var safeContext: Context

    /**
     * Set in onCreate so that onCompleted can pop the back stack.
     */
    private lateinit var safeNavController: NavController

    private lateinit var deckManager: DeckManager
    /**
     * Picker callbacks and menu actions change this same object, and onPause saves it.
     */
    lateinit var tableCloth: TableCloth
    /**
     * Only the "use color picker" font choice sets this to true, and only the cloth color menu
     * action sets it back to false. After a font pick, later picker results keep going to the font
     * until that menu item is chosen.
     */
    private var editingFontColor = false
    /**
     * The last color reported, used as the picker's starting color. onCreateView overwrites the
     * white default.
     */
    private var selectedColor = Color.WHITE
    lateinit var nameEditText: EditText

    override fun onStatusChanged(color: Int) {
        if (editingFontColor) {
            // Each font change builds new labels, replacing any earlier ones.
            val clothLabels = ClothLabels(ClothColor(1.0, 1.0, 1.0, 0.0), createFont(color))
            tableCloth.labels = clothLabels
            nameEditText.setTextColor(color)
        } else {
            rootView.setBackgroundColor(color)
            selectedColor = color
            // Each 0–255 channel is divided by 255.0, so 255 becomes 1.0 and 128 becomes about
            // 0.502.
            val clothColor = ClothColor(
                Color.green(color).div(255.0),
                Color.blue(color).div(255.0),
                Color.red(color).div(255.0),
                Color.alpha(color).div(255.0)
            )
            tableCloth.color = clothColor
            // A cloth with no title runs the sequence background, then a naming dialog, then the
            // font prompt. A titled cloth with no labels goes straight to the font prompt. A cloth
            // with both a title and labels gets no prompt.
            if (tableCloth.title.isEmpty()) {
                DialogHelper.showInputDialog(
                    safeContext,
                    getString(StringResources.name_table_cloth),
                    getString(StringResources.give_your_table_cloth_a_unique_name_to_identify_it),
                    null
                ) {
                    tableCloth.title = it
                    nameEditText.setText(tableCloth.title)
                    promptForFontColor()
                }
            } else {
                if (tableCloth.labels == null) {
                    promptForFontColor()
                }
            }
        }
    }

    /**
     * Popping the back stack pauses the fragment, and onPause is where the cloth is saved.
     */
    override fun onCompleted() {
        safeNavController.popBackStack()
    }

    /**
     * Only the preview and the picker's next starting color change here; tableCloth keeps its
     * stored values.
     */
    override fun onFailed(color: Int) {
        if (editingFontColor) {
            nameEditText.setTextColor(color)
        } else {
            rootView.setBackgroundColor(color)
        }
        selectedColor = color
    }

    /**
     * The channels are scaled to the 0.0–1.0 range in the same way as the cloth color.
     */
    private fun createFont(color: Int): Font {
        return Font(
            "system",
            0,
            Color.green(color).div(255.0),
            Color.blue(color).div(255.0),
            Color.red(color).div(255.0),
            Color.alpha(color).div(255.0)
        )
    }

    private fun promptForFontColor() {
        val title = getString(StringResources.choose_a_font_color_for_your_table_cloth)
        val items = listOf(
            getString(StringResources.white),
            getString(StringResources.black),
            getString(StringResources.use_color_picker)
        )
        // The chosen label is compared with freshly fetched strings. Anything else, including
        // null, matches no branch and changes nothing.
        val itemSelected = fun(item: String?) {
            when (item) {
                getString(StringResources.white) -> {
                    tableCloth.labels = ClothLabels(ClothColor(1.0, 1.0, 1.0, 0.0), createFont(Color.WHITE))
                    nameEditText.setTextColor(Color.WHITE)
                }
                getString(StringResources.black) -> {
                    tableCloth.labels = ClothLabels(ClothColor(1.0, 1.0, 1.0, 0.0), createFont(Color.BLACK))
                    nameEditText.setTextColor(Color.BLACK)
                }
                getString(StringResources.use_color_picker) -> {
                    // This flag must be set before the picker opens, so that its callbacks update
                    // the font rather than the background.
                    editingFontColor = true
                    showColorPicker()
                }
            }
        }
        val dialogBuilder = AlertDialogBuilder(safeContext)
        dialogBuilder.setTitle(title)
        dialogBuilder.setItems(items.toTypedArray(), OptionClickListener(items, itemSelected, 0))
        // Cancel uses the same handler, so it changes nothing unless it passes one of the three
        // labels.
        dialogBuilder.setNegativeButton(safeContext.getString(StringResources.cancel), ConfirmClickListener(0, itemSelected))
        dialogBuilder.create().show()
    }

    /**
     * A new picker is created on every call, starts from selectedColor and is hosted by
     * childFragmentManager.
     */
    private fun showColorPicker() {
        val colorPickerDialog = ColorPicker()
        colorPickerDialog.colorListener = this
        colorPickerDialog.initialColor = selectedColor
        colorPickerDialog.show(childFragmentManager, "colorPicker")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for dialogs, DeckManager lookup and finding the file directory in onPause.
        safeContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        safeNavController = findNavController()
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuIds.menu_toolbar_table_cloth_color, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.fragment_deck_cloth_color_picker, container, false) as ConstraintLayout
        val activity = activity
        val toolbarContainer: ToolbarHost? = if (activity is ToolbarHost) activity else null
        toolbarContainer?.supportActionBar?.setTitle(getString(StringResources.cloth_color_editor))

        val args: DeckClothColorPickerArgs by navArgs()
        nameEditText = rootView.findViewById(ResourceIds.tableClothName)
        val deckId = args.deckID
        deckManager = DeckManager.getInstance(safeContext, deckId)
        // This placeholder is kept when no stored cloth matches. Its empty title is what triggers
        // the naming dialog on the first background choice.
        tableCloth = TableCloth(1, "", null, null, null)
        // Id 1000000 marks the user-defined table cloth
        if (args.clothID == 1000000) {
            tableCloth.id = 1000000
            val title = getString(StringResources.user_defined)
            tableCloth.title = title
            nameEditText.setText(tableCloth.title)
            // If a stored user-defined cloth exists, it replaces the placeholder completely,
            // including the title set above. The text field still shows the localized title.
            val userDefinedTableCloth: TableCloth? = deckManager.userDefinedTableCloth
            if (userDefinedTableCloth != null) {
                tableCloth = userDefinedTableCloth
            }
        } else {
            // One pass finds the cloth with the requested id and sets newId to one more than the
            // highest id. For example, ids 1, 4 and 2 give 5, and a null or empty list leaves 1.
            // If several cloths share the id, the last one wins.
            var newId = 1
            val tableCloths = deckManager.deck.tableCloths
            if (tableCloths != null) {
                for (tc in tableCloths) {
                    if (tc.id == args.clothID) {
                        tableCloth = tc
                        nameEditText.setText(tc.title)
                    }
                    if (tc.id >= newId) newId = tc.id + 1
                }
            }
            // An id of 0 means a new cloth, which takes newId. Any other id that matches nothing
            // keeps the placeholder's id of 1.
            if (args.clothID == 0) tableCloth.id = newId
        }
        val clothColor = tableCloth.color
        selectedColor = if (clothColor == null) {
            Color.WHITE
        } else {
            // Stored 0.0–1.0 channels are converted back to 0–255 by truncation, so 0.5 becomes
            // 127.
            Color.argb(
                (255.0 * clothColor.alpha).toInt(),
                (255.0 * clothColor.red).toInt(),
                (255.0 * clothColor.green).toInt(),
                (255.0 * clothColor.blue).toInt()
            )
        }
        rootView.setBackgroundColor(selectedColor)
        val clothLabels = tableCloth.labels
        if (clothLabels != null) {
            val font = clothLabels.font
            nameEditText.setTextColor(
                Color.argb(
                    (255.0 * font.alpha).toInt(),
                    (255.0 * font.red).toInt(),
                    (255.0 * font.green).toInt(),
                    (255.0 * font.blue).toInt()
                )
            )
        }
        val sampleCard = rootView.findViewById<ImageView>(ResourceIds.sampleCardImageView)
        val card = deckManager.sampleCard
        if (card != null) {
            sampleCard.setImageDrawable(deckManager.getCardImage(card.id))
        }
        // The picker starts in background mode, because editingFontColor is still false here.
        showColorPicker()
        if (tableCloth.id != 1000000) {
            // Renaming is set up only for cloths other than the user-defined one.
            nameEditText.setOnEditorActionListener(TableClothTitleListener(this, 0))
        } else { // Make uneditable
            nameEditText.inputType = InputType.TYPE_NULL
        }
        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ResourceIds.action_edit_cloth_color -> {
                editingFontColor = false
                showColorPicker()
            }
            ResourceIds.action_edit_font_color -> {
                promptForFontColor()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // A cloth that has only a name, or only a color, is not saved.
        if (!tableCloth.title.isNullOrEmpty() && tableCloth.color != null) {
            // Decks with ids above 100000000 are saved to their own directory
            if (deckManager.deck.id > 100000000) {
                // The cloth is appended to a mutable copy of the deck's list only if the list does
                // not already contain it, judged by TableCloth equality. The whole deck is then
                // written out, and deckDirectory must be non-null.
                if (deckManager.deck.tableCloths?.contains(tableCloth) != true) {
                    val tableCloths: MutableList<TableCloth> = if (deckManager.deck.tableCloths == null) {
                        ArrayList()
                    } else {
                        deckManager.deck.tableCloths!!.toMutableList()
                    }
                    tableCloths.add(tableCloth)
                    deckManager.deck.tableCloths = tableCloths
                }
                DeckLibrary.saveUserDeckToDirectory(deckManager.deck, deckManager.deckDirectory!!)
            } else if (tableCloth.id == 1000000) { // Erase old file
                // The old file is deleted and filename cleared before saving, so the saved cloth
                // no longer points at the removed file.
                if (!tableCloth.filename.isNullOrEmpty()) {
                    val root = DeckLibrary.topLevelCartomancyDirectory(safeContext)
                    val outFile = File(root, tableCloth.filename!!)
                    if (outFile.exists()) {
                        outFile.delete()
                    }
                    tableCloth.filename = null
                }
                deckManager.saveUserDefinedTableCloth(tableCloth)
            }
        }
    }
}
