/*
 * Shows the detail screen for one tarot deck, chosen by the deckID navigation argument and loaded
 * through DeckManager. onAttach stores the context and the host listener first. onCreateView then
 * inflates the layout, styles the action buttons against the table cloth and fills rows for suits,
 * card backs, table cloths and library books that are not built in. Card-back and table-cloth rows
 * mark the current choice, read from SharedPreferences keys that include the deck id. The options
 * menu opens confirmation dialogs, and editUserDefinedTableCloth navigates to a color or image
 * picker with a Bundle naming the deck and the user-defined cloth marker.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import dialogs.AlertDialogBuilder
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import androidx.core.content.ContextCompat as ContextColors
import androidx.core.content.ContextCompat as ContextDrawables
import app.core.ConfirmClickListener
import app.core.ActionViewClickListener
import app.core.DismissClickListener
import app.core.OptionClickListener
import androidx.core.graphics.drawable.DrawableCompat as DrawableTint
import app.navigation.safeNavigate as navigateSafely
import preferences.AppPreferences
import app.spread.DeckDialogClickListener
import app.spread.DeckViewActionClickListener
import app.spread.DeckViewArgs
import app.spread.DeckViewInfoClickListener
import app.spread.OnLayoutReadyListener
import unnamed.SwitchClickListener

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.OnDeckSelectedListener

public class DeckView : Fragment() {
  /**
   * Assigned in onAttach, which runs before onCreateView, so every later use here finds it set.
   */
  lateinit var safeContext: Context

  // The Fragment navigation
  lateinit var safeNavController: NavController

  /**
   * Set in onCreateView; populateCardBacks and populateArtistAndTableCloths read it, so calling
   * them earlier throws UninitializedPropertyAccessException.
   */
  lateinit var rootView: View

  lateinit var deckManager: DeckManager

  /**
   * Kept from onCreateView so the row builders outside that method can inflate cells with the same
   * inflater.
   */
  lateinit var savedInflator: LayoutInflater

  // The deck selected listener
  var deckSelectedListener: OnDeckSelectedListener? = null

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // findNavController throws IllegalStateException unless the fragment is hosted by a navigation
    // host.
    safeNavController = findNavController()
  }

  public override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    savedInflator = inflater
    rootView = inflater.inflate(R.layout.fragment_deck_view, container, false)
    // navArgs is lazy; the arguments are read on the first access to args.value.
    val args = navArgs<DeckViewArgs>()

    // Every deck-dependent method below reads deckManager, so they all depend on this line having
    // run.
    deckManager = DeckManager.getInstance(safeContext, args.value.deckID)

    // Set the toolbar title and enable the options menu
    (this.activity as? ToolbarHost)?.supportActionBar?.setTitle(deckManager.deck.title)
    // Without this flag, onCreateOptionsMenu is never called and the delete and reset actions do
    // not appear.
    this.setHasOptionsMenu(true)

    // Set the cover image in the box
    val boxCoverImage = rootView.findViewById<ImageView>(R.id.deckViewCoverImage)
    val bitmap = deckManager.boxCoverImage
    // A deck without a box cover image gets the placeholder drawable.
    if(bitmap == null) {
      boxCoverImage.setImageResource(R.drawable.tarot_placeholder)
    } else {
      boxCoverImage.setImageDrawable(bitmap)
    }

      //Get Deck Set Selected Button and handle click
      val deckSetSelectedBtn = rootView.findViewById<Button>(R.id.deckViewSetSelectedBtn)
      val deckAuthorWebsiteBtn = rootView.findViewById<Button>(R.id.deckViewArtistsWebsite)
      val deckDescriptionBtn = rootView.findViewById<Button>(R.id.deckViewDescriptionBtn)

      // Against a dark table cloth, all three buttons get the light rounded background and black
      // text; otherwise they keep the layout's styling.
      if (deckManager.isTableClothColorDark()) {
          val drawable = ContextDrawables.getDrawable(safeContext, R.drawable.rounded_action_button_light) as GradientDrawable
          deckSetSelectedBtn.background = drawable
          deckSetSelectedBtn.setTextColor(Color.BLACK)
          deckAuthorWebsiteBtn.background = drawable
          deckAuthorWebsiteBtn.setTextColor(Color.BLACK)
          deckDescriptionBtn.background = drawable
          deckDescriptionBtn.setTextColor(Color.BLACK)
      }

    // With nothing stored under "DeckInUse", the default 1 makes deck 1 count as in use, so its
    // set-selected button is hidden.
    if(args.value.deckID == AppPreferences.sharedPreferences.getInt("DeckInUse",1)) {
        deckSetSelectedBtn.visibility = View.GONE
    } else {
        deckSetSelectedBtn.setOnClickListener(ActionViewClickListener(deckSetSelectedBtn, this, args, 2))
    }

    // Show the website button only when the deck has a website
    val website = deckManager.deck.website
    // A null or empty website hides the button; otherwise the URL string goes to the info listener
    // with code 0.
    if (website != null && website.isNotEmpty()) {
      deckAuthorWebsiteBtn.setOnClickListener(DeckViewInfoClickListener(this, website, 0))
    }else{
      // Make the website button invisible
      deckAuthorWebsiteBtn.visibility = View.GONE
    }

    // Deck description
    val plainText = deckManager.deck.description?.plainText
    // Only a null plainText hides the button; an empty string still shows it.
    if(plainText != null){
      deckDescriptionBtn.setOnClickListener(DeckViewInfoClickListener(this, plainText, 1))
    }else{
      deckDescriptionBtn.visibility = View.GONE
    }

    // Add the card images for the suits
    val suits: LinearLayout? = rootView.findViewById(R.id.deckViewSuits)
    // Clearing the container before adding rows stops rows from doubling up.
    suits?.removeAllViews()

    deckManager.deck.suits?.forEach { deckSuit ->
      val suitView = inflater.inflate(R.layout.suit_cell, suits, false)
      // The listener gets only the fragment and a code, so the suit id is stored on the row as its
      // tag.
      suitView.tag = deckSuit.id
      val cellTitle = suitView.findViewById<TextView>(R.id.suit_cell_title)
      cellTitle?.text = deckSuit.title
      val suitImage = suitView.findViewById<ImageView>(R.id.suit_cell_card_image)
      val banner = deckManager.getSuitBannerCardImage(deckSuit.id)
      suitImage?.setImageDrawable(banner)
      suitView.setOnClickListener(DeckViewActionClickListener(this, 0))
      suits?.addView(suitView)
    }

    // Populate the Card Backs
    populateCardBacks()

    // Populate the artist name and Table Cloths
    populateArtistAndTableCloths()

    // Populate the Library
    val library: LinearLayout? = rootView.findViewById(R.id.deckViewLibrary)
    library?.removeAllViews()

    var books = 0
    // Null and empty libraries both count as no library.
    val hasLibrary = !deckManager.deck.library.isNullOrEmpty()

    if(hasLibrary) {
      deckManager.deck.library?.forEach { deckLibraryBook ->
        if (!deckLibraryBook.builtIn) {
          // Library rows reuse the suit cell layout with the image hidden, so only the title
          // shows.
          val libraryView = inflater.inflate(R.layout.suit_cell, library, false)
          val cellTitle = libraryView?.findViewById<TextView>(R.id.suit_cell_title)
          cellTitle?.text = deckLibraryBook.title
          val libraryIcon = libraryView?.findViewById<ImageView>(R.id.suit_cell_card_image)
          libraryIcon?.visibility = View.GONE
          libraryView?.setOnClickListener(SwitchClickListener(this, 5, deckLibraryBook))
          library?.addView(libraryView)
          // Only books that are not built in are counted. A library of two built-in books leaves
          // books at 0, and the container is hidden below.
          books ++
        }
      }
    }
    if(books==0) {
      val libraryContainer: LinearLayout? = rootView.findViewById<LinearLayout>(R.id.deckViewLibraryContainer)
      libraryContainer?.visibility = View.GONE
    }

    return rootView
  }

  /**
   * Rebuilds the card-back rows and marks the one saved for this deck with a check icon.
   */
  fun populateCardBacks() {
    val cardBacks: LinearLayout? = rootView.findViewById(R.id.deckViewCardBacks)
    cardBacks?.removeAllViews()

    // Read the shared preferences for the card back in use for this deck
    val BACK_USE_PREF_KEY = "DeckBackSelected" + "_" + deckManager.deck.id
    val prefs = AppPreferences.sharedPreferences
    // For deck id 7 the key is "DeckBackSelected_7". The default 0 means no back is checked until
    // one is saved, unless a back has id 0.
    val cardBackInUse = prefs.getInt(BACK_USE_PREF_KEY,0)

    deckManager.deck.cardBacks?.forEach { cardBack ->
      val backView = savedInflator.inflate(R.layout.item_card_back, cardBacks, false)
      // The card-back id goes in the tag, the same way as on the suit rows.
      backView.tag = cardBack.id
      val tileTitle = backView.findViewById<TextView>(R.id.list_item_card_back_title)
      tileTitle?.text = cardBack.name
      val tileImage = backView.findViewById<ImageView>(R.id.list_item_card_back_image)
      val image = deckManager.getCardBackImage(cardBack.id)
      tileImage?.setImageDrawable(image)
      val accessoryIcon = backView.findViewById<ImageView>(R.id.list_item_card_check_icon)
      // Mark the card back in use with a tinted check icon
      if (cardBackInUse == cardBack.id) {
        // The check icon is tinted with blue_action_color_end before it is shown.
        accessoryIcon?.setImageResource(R.drawable.baseline_check_24)
        val icon = accessoryIcon?.drawable
        val color = ContextColors.getColor(safeContext, R.color.blue_action_color_end)
        if (icon != null) {
          DrawableTint.setTint(icon, color)
          accessoryIcon?.setImageDrawable(icon)
        }
        accessoryIcon?.visibility = View.VISIBLE
      } else {
        accessoryIcon?.visibility = View.GONE
      }
      backView.setOnClickListener(DeckViewActionClickListener(this, 3))
      cardBacks?.addView(backView)
    }
  }

  /**
   * Inflates one table-cloth row, tags it with cellID, sets its swatch and check icon, adds it to
   * container, and returns it so the caller can attach the right listener.
   */
  fun addTableClothCell(cellID: Int, name: String, container: LinearLayout, selected: Boolean): View {
    val inflater = savedInflator
    val clothView = inflater.inflate(R.layout.suit_cell, container, false)
    clothView.tag = cellID
    val cellTitle = clothView.findViewById<TextView>(R.id.suit_cell_title)
    cellTitle?.text = name
    val cellImage = clothView.findViewById<ImageView>(R.id.suit_cell_card_image)
    var image = deckManager.getTableClothSwatchForID(cellID)
    // With no swatch for this id, an opaque black circle is drawn in its place.
    if(image == null) {
      val color = Color.argb(255, 0, 0, 0)
      val bitmap = DeckManager.imageByDrawingCircleOnImage(safeContext, color)
      image = BitmapDrawable(safeContext.resources, bitmap)
    }
    image.setBounds(0, 0, 30, 30)
    cellImage?.setImageDrawable(image)
    cellImage?.scaleType = ImageView.ScaleType.FIT_CENTER
    val accessoryIcon = clothView.findViewById<ImageView>(R.id.suit_cell_accessory_icon)
    // Only the unselected branch changes visibility; the selected branch relies on the layout's
    // default visibility for the accessory icon.
    if (selected) {
      accessoryIcon?.setImageResource(R.drawable.baseline_check_24)
      val icon = accessoryIcon?.drawable
      val color = ContextColors.getColor(safeContext, R.color.blue_action_color_end)
      if (icon != null) {
        DrawableTint.setTint(icon, color)
        accessoryIcon?.setImageDrawable(icon)
      }
    } else {
      accessoryIcon?.visibility = View.GONE
    }
    container.addView(clothView)
    return clothView
  }

  /**
   * Sets the artist line and rebuilds the table-cloth rows, with the user-defined cloth row placed
   * last.
   */
  fun populateArtistAndTableCloths() {
    // Set the artist or artists name(s) from the deck metadata
    val artist = rootView.findViewById<TextView>(R.id.deckViewArtistTitle)
    // Authors ["A", "B"] give "by A, B"; a null list leaves the text empty.
    if (deckManager.deck.authors != null) {
      artist.text = "by " + deckManager.deck.authors!!.joinToString(", ")
    } else {
      artist.text = ""
    }
    // Use the font color of the table cloth
    artist.setTextColor(deckManager.tableClothFontColor)

    // Listen for the layout of the box cover container
      val ll = rootView.findViewById<LinearLayout>(R.id.deckViewBoxCoverContainer)

      // OnLayoutReadyListener is handed the container, code 1 and this fragment, so its work runs
      // once the view tree has laid out.
      ll.getViewTreeObserver().addOnGlobalLayoutListener(OnLayoutReadyListener(ll, 1, this))


    val clothsInUse: LinearLayout? = rootView.findViewById(R.id.deckViewTableCloths)
    clothsInUse?.removeAllViews()
    // Read the shared preferences for the table cloth in use for this deck
    val CLOTH_USE_PREF_KEY = "DeckTableClothSelected" + "_" + deckManager.deck.id
    val prefs = AppPreferences.sharedPreferences
    // The key has the same form as the card-back key, "DeckTableClothSelected_<deckId>", with
    // default 0.
    val clothInUse = prefs.getInt(CLOTH_USE_PREF_KEY,0)

    // Populate the inbox cloths
    deckManager.deck.tableCloths?.forEach { tableCloth ->
      val clothView = addTableClothCell(tableCloth.id, tableCloth.title, clothsInUse!!, clothInUse == tableCloth.id)
      // Deck cloth rows use listener code 1, and the user-defined row uses code 2.
      clothView.setOnClickListener(DeckViewActionClickListener(this, 1))
    }

    // add the user defined table cloth cell
    val title = getString(R.string.user_defined)
    // The user-defined row is selected when the saved cloth id equals the marker 1000000.
    val selected = clothInUse == UUID_USER_DEFINED_TABLE_CLOTH_MARKER
    val clothView = addTableClothCell(UUID_USER_DEFINED_TABLE_CLOTH_MARKER, title, clothsInUse!!, selected)
    clothView.setOnClickListener(DeckViewActionClickListener(this, 2))
  }

  public override fun onAttach(context: Context) {
    super.onAttach(context)

    // The context is stored before the check, and a host that does not implement
    // OnDeckSelectedListener throws RuntimeException.
    this.safeContext = context
    // Set the listener
    if (context is OnDeckSelectedListener) {
      deckSelectedListener = context
    } else {
      throw RuntimeException("$context must implement OnDeckSelectedListener")
    }
  }

  /**
   * Clearing the listener keeps the fragment from holding the activity after detach.
   */
  public override fun onDetach() {
    super.onDetach()
    // Release the deck selected listener
    deckSelectedListener = null
  }

  /**
   * Bundle keys and the marker used when navigating to the cloth pickers.
   */
  companion object {
    // Deck arguments
    private const val ARG_DECK_ID = "deckID"

    // Table cloth arguments
    private const val ARG_CLOTH_ID = "clothID"

    // Image Picker arguments
    private const val ARG_FULLSCREEN = "fullscreen"

    /**
     * Used as the user-defined cell's tag, as the value compared with the saved cloth preference,
     * and as ARG_CLOTH_ID for the pickers.
     */
    private const val UUID_USER_DEFINED_TABLE_CLOTH_MARKER = 1000000
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.options_menu_deck_view, menu)
  }

  /**
   * Returns true for the two items handled here and passes every other item to the superclass.
   */
  public override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.action_delete_deck -> {
        // Check that this is not the default deck. this cannot be removed.
        val builder = AlertDialogBuilder(safeContext)
        val deckId = deckManager.deck.id
        val params = builder.params
        // Deck id 1 gets only an explanatory message and an OK button; any other id gets a yes/no
        // prompt whose yes goes to DeckDialogClickListener with code 0.
        if (deckId == 1) {
          params.message = getString(R.string.default_deck_cant_be_deleted)
          params.positiveButtonText = params.context.getText(android.R.string.ok)
          params.positiveButtonListener = DismissClickListener(2)
        } else {
          params.message = getString(R.string.are_you_sure_you_want_to_delete_this_deck)
          builder.setPositiveButton(getString(R.string.yes), DeckDialogClickListener(this, 0))
          builder.setNegativeButton(getString(R.string.no), DismissClickListener(2))
        }
        // Show dialog message
        builder.create().show()
        true
      }
      // Asks before resetting the shuffled state; yes goes to DeckDialogClickListener with code 1.
      R.id.action_reset_shuffled_state -> {
        val builder = AlertDialogBuilder(safeContext)
        builder.params.message = getString(R.string.reset_shuffled_state_popup_message)
        builder.setPositiveButton(getString(R.string.yes), DeckDialogClickListener(this, 1))
        builder.setNegativeButton(getString(R.string.no), DismissClickListener(2))

        // Show dialog message
        builder.create().show()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  /**
   * Offers three sources for the user-defined cloth and navigates to the picker that matches the
   * chosen label.
   */
  fun editUserDefinedTableCloth() {
    val title = getString(R.string.image_source)
    val actions = listOf(getString(R.string.solid_color), getString(R.string.full_screen_image), getString(R.string.tile_image))
    val onAction: (String) -> Unit = { value ->
      if (value == getString(R.string.tile_image)) {
        // The choice is matched by comparing the label with the same string resources. Tile and
        // full-screen both open the image picker and differ only in the fullscreen flag (false or
        // true); solid color opens the color picker with no flag.
        val args = Bundle().apply {
          putInt(ARG_DECK_ID, deckManager.deck.id)
          putInt(ARG_CLOTH_ID, UUID_USER_DEFINED_TABLE_CLOTH_MARKER)
          putBoolean(ARG_FULLSCREEN, false)
        }
        safeNavController.navigateSafely(R.id.action_deckView_to_deckClothImagePicker, args)
      } else if (value == getString(R.string.full_screen_image)) {
        val args = Bundle().apply {
          putInt(ARG_DECK_ID, deckManager.deck.id)
          putInt(ARG_CLOTH_ID, UUID_USER_DEFINED_TABLE_CLOTH_MARKER)
          putBoolean(ARG_FULLSCREEN, true)
        }
        safeNavController.navigateSafely(R.id.action_deckView_to_deckClothImagePicker, args)
      } else if (value == getString(R.string.solid_color)) {
        val args = Bundle().apply {
          putInt(ARG_DECK_ID, deckManager.deck.id)
          putInt(ARG_CLOTH_ID, UUID_USER_DEFINED_TABLE_CLOTH_MARKER)
        }
        safeNavController.navigateSafely(R.id.action_deckView_to_deckClothColorPicker, args)
      }
    }
    val dialog = AlertDialogBuilder(safeContext)
    dialog.params.title = title
    // The list labels and the callback both go to OptionClickListener, which receives the same
    // actions list used to build the menu.
    dialog.setItems(actions.toTypedArray(), OptionClickListener(actions, onAction, 0))
    // Cancel gets a ConfirmClickListener built with the same callback.
    dialog.setNegativeButton(safeContext.getString(R.string.cancel), ConfirmClickListener(0, onAction))
    dialog.create().show()
  }
}
