/*
 * Edits one table cloth of a deck: it loads the cloth named by the navigation arguments (an
 * existing one, a new one, or the user-defined one), shows its image as the screen background,
 * lets the user pick a new image and a font color for the title, and stores the result when the
 * fragment pauses. onCreateView fills the lateinit fields (deckManager, tableCloth, nameEditText,
 * rootView), so the other methods rely on it having run first. A menu tap on the image action goes
 * through showImagePicker; the picked file lands in startForTableClothImageResult, which sets the
 * filename and title and then opens promptForFontColor. The fragment is set as the ColorPicker's
 * colorListener and implements StatusCallback to receive its results.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.core.ConfirmClickListener
import app.resources2.LayoutIds
import app.core.OptionClickListener
import app.spread.DeckClothImagePickerArgs
import app.spread.OnLayoutReadyListener
import app.spread.TableClothTitleListener

import androidx.appcompat.app.AppCompatActivity as ToolbarHost

import dialogs.AlertDialogBuilder

import java.io.File

import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.tarot.ClothColor
import me.lanlavan.tarotnumerology.tarot.ClothLabels
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.Font
import me.lanlavan.tarotnumerology.tarot.TableCloth

import com.github.dhaval2404.imagepicker.ImagePicker

import unnamed.ColorPicker
import unnamed.StatusCallback

class DeckClothImagePicker: Fragment(), StatusCallback {
    lateinit var safeContext: Context
    lateinit var safeNavController: NavController
    lateinit var rootView: ConstraintLayout
    /**
     * True when the current image is wider or taller than 700 px; it decides whether the
     * background is stretched or tiled, and which crop settings showImagePicker uses.
     */
    var isLargeImage = false
    var deckId = 0
    lateinit var deckManager: DeckManager
    lateinit var tableCloth: TableCloth
    lateinit var nameEditText: EditText
    // Crop size used when picking a large cloth image
    var cropWidth = 0
    var cropHeight = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        safeNavController = findNavController()
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_toolbar_table_cloth_image, menu)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(LayoutIds.fragment_deck_cloth_image_picker, container, false) as ConstraintLayout
        val actionBarHelper = (activity as? ToolbarHost)?.supportActionBar
        actionBarHelper?.setTitle(getString(R.string.cloth_color_editor))
        val args: DeckClothImagePickerArgs by navArgs()
        nameEditText = rootView.findViewById(R.id.tableClothName)
        deckId = args.deckID
        isLargeImage = args.fullscreen
        deckManager = DeckManager.getInstance(safeContext, deckId)
        // Placeholder cloth with id 1 and an empty title; it is kept only when no stored cloth
        // matches the requested id.
        tableCloth = TableCloth(1, "", null, null, null)
        // Cloth id 1000000 stands for the user-defined table cloth
        if (args.clothID == 1000000) {
            tableCloth.id = 1000000
            tableCloth.title = getString(R.string.user_defined)
            nameEditText.setText(tableCloth.title)
            // A saved user-defined cloth replaces the placeholder as a whole, so its stored title
            // is used from here on, although the field already shows the localized title.
            deckManager.userDefinedTableCloth?.let { tableCloth = it }
        } else {
            // Ends as one past the highest existing cloth id, e.g. ids 1, 2 and 5 give 6; a null
            // cloth list leaves it at 1.
            var nextId = 1
            deckManager.deck.tableCloths?.forEach { cloth ->
                if (cloth.id == args.clothID) {
                    tableCloth = cloth
                    nameEditText.setText(cloth.title)
                }
                if (cloth.id >= nextId)
                    nextId = cloth.id + 1
            }
            // Id 0 requests a new cloth, which takes the next free id and starts on a black
            // background.
            if (args.clothID == 0) {
                tableCloth.id = nextId
                rootView.setBackgroundColor(resources.getColor(R.color.black))
            }
        }

        tableCloth.filename?.let {
            if (it.isNotEmpty()) {
                // The user-defined cloth's image lives in the top-level directory and others in
                // the deck directory; the elvis fallback also applies when deckDirectory is null.
                val directory = deckManager.deckDirectory
                    .takeIf { tableCloth.id != 1000000 }
                    ?: DeckLibrary.topLevelCartomancyDirectory(safeContext)
                val file = directory.resolve(it)
                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                val drawable = BitmapDrawable(safeContext.resources, bitmap)
                // A failed decode gives a null bitmap, counted as 0×0 and therefore tiled; e.g.
                // 1024×600 is large and stretched, while 500×500 repeats in both directions.
                if ((bitmap?.width ?: 0) > 700 || (bitmap?.height ?: 0) > 700) {
                    isLargeImage = true
                } else {
                    isLargeImage = false
                    drawable.setTileModeXY(
                        Shader.TileMode.REPEAT,
                        Shader.TileMode.REPEAT
                    )
                }
                rootView.setBackgroundDrawable(drawable)
            }
        }
        tableCloth.labels?.let {
            // Font channels are stored from 0.0 to 1.0 and scaled to 0–255 with truncation, e.g.
            // 0.5 becomes 127.
            val alpha = (it.font.alpha * 255).toInt()
            val red = (it.font.red * 255).toInt()
            val green = (it.font.green * 255).toInt()
            val blue = (it.font.blue * 255).toInt()
            nameEditText.setTextColor(Color.argb(alpha, red, green, blue))
        }
        rootView.findViewById<ImageView>(R.id.sampleCardImageView).apply {
            deckManager.sampleCard?.let {
                setImageDrawable(deckManager.getCardImage(it.id))
            }
        }
        // Only cloths other than the user-defined one may be renamed; for that one, input is
        // switched off.
        if (tableCloth.id != 1000000) {
            nameEditText.setOnEditorActionListener(TableClothTitleListener(this, 1))
        } else
            nameEditText.inputType = InputType.TYPE_NULL
        val layout = rootView.findViewById<ConstraintLayout>(R.id.layoutDeckClothImagePicker)
        layout.viewTreeObserver.addOnGlobalLayoutListener(OnLayoutReadyListener(layout, 0, this))
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // A cloth is kept only once it has both a title and an image filename.
        if (!tableCloth.title.isNullOrEmpty() && !tableCloth.filename.isNullOrEmpty()) {
            // Decks with ids above 100000000 are stored by rewriting the whole deck into its
            // directory, after appending this cloth if the list lacks it.
            if (deckManager.deck.id > 100000000) {
                // The `!= true` check also passes when the list is null, and that case is handled
                // by the run branch below.
                if (deckManager.deck.tableCloths?.contains(tableCloth) != true) {
                    deckManager.deck.tableCloths?.let {
                        val tableCloths = it.toMutableList()
                        tableCloths.add(tableCloth)
                        deckManager.deck.tableCloths = tableCloths
                    }
                            ?: run {
                                val tableCloths = mutableListOf<TableCloth>()
                                tableCloths.add(tableCloth)
                                deckManager.deck.tableCloths = tableCloths
                            }
                }
                DeckLibrary.saveUserDeckToDirectory(
                        deckManager.deck,
                        deckManager.deckDirectory!!
                )
            } else {
                // Other decks persist only the user-defined cloth here.
                if (tableCloth.id == 1000000)
                    deckManager.saveUserDefinedTableCloth(tableCloth)
            }
        }
    }

    /**
     * Each channel is divided by 255, e.g. 0xFF808080 gives alpha 1.0 and about 0.502 for each
     * color, with the font name "system".
     */
    fun createFont(color: Int): Font {
        val a = Color.alpha(color).toDouble() / 255.0
        val r = Color.red(color).toDouble() / 255.0
        val g = Color.green(color).toDouble() / 255.0
        val b = Color.blue(color).toDouble() / 255.0
        return Font("system", 0, g, b, r, a)
    }

    fun promptForFontColor() {
        val context = safeContext
        val title = getString(R.string.choose_a_font_color_for_your_table_cloth)
        val items = arrayOf(
                getString(R.string.white),
                getString(R.string.black),
                getString(R.string.use_color_picker)
        ).asList()
        // The chosen item is matched against the same localized strings used to build the list.
        val onOptionClickListener: (String) -> Unit = { item ->
            when (item) {
                getString(R.string.white) -> {
                    // Each branch stores the same fixed cloth color, so only the font differs
                    // between choices.
                    tableCloth.labels = ClothLabels(
                        ClothColor(1.0, 1.0, 1.0, 0.0),
                        createFont(Color.WHITE)
                    )
                    nameEditText.setTextColor(Color.WHITE)
                }
                getString(R.string.black) -> {
                    tableCloth.labels = ClothLabels(
                        ClothColor(1.0, 1.0, 1.0, 0.0),
                        createFont(Color.BLACK)
                    )
                    nameEditText.setTextColor(Color.BLACK)
                }
                // The picker reports back through the StatusCallback methods below, not through
                // this listener.
                getString(R.string.use_color_picker) -> {
                    ColorPicker().apply {
                        colorListener = this@DeckClothImagePicker
                    }.show(childFragmentManager, "colorPicker")
                }
            }
        }
        AlertDialogBuilder(context).apply {
            setTitle(title)
            setItems(items.toTypedArray(), OptionClickListener(items, onOptionClickListener, 0))
            setNegativeButton(context.getString(R.string.cancel), ConfirmClickListener(0, onOptionClickListener))
        }.create().show()
    }

    /**
     * The launcher is registered as a property initializer, so registration happens while the
     * fragment is created, before it is started, as the Activity Result API requires.
     */
    val startForTableClothImageResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only the bare file name is stored, so the picked file must sit in the directory that
        // onCreateView resolves against, which is the saveDir chosen in showImagePicker.
        it?.data?.data?.path?.let { path ->
            val file = File(path)
            tableCloth.filename = file.name
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            val drawable = BitmapDrawable(safeContext.resources, bitmap)
            // The same 700 px rule as in onCreateView decides between stretching and tiling the
            // new image.
            if ((bitmap?.width ?: 0) > 700 || (bitmap?.height ?: 0) > 700) {
                isLargeImage = true
            } else {
                isLargeImage = false
                drawable.setTileModeXY(
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT
                )
            }
            rootView.background = drawable
            val tableClothNameCallback: (String) -> Unit = { name ->
                tableCloth.title = name
                nameEditText.setText(tableCloth.title)
                promptForFontColor()
            }
            // The current text becomes the title, and the font color prompt follows.
            tableClothNameCallback(nameEditText.text.toString())
        }
    }

    fun showImagePicker() {
        // The directory is chosen the same way as in onCreateView, so the saved file resolves when
        // the cloth is loaded again.
        val directory = deckManager.deckDirectory
                .takeIf { tableCloth.id != 1000000 }
                ?: DeckLibrary.topLevelCartomancyDirectory(safeContext)
        // Large images use the crop size fields and a higher compress limit, while small ones are
        // cropped to 700×700 and later tiled.
        if (isLargeImage) {
            ImagePicker.with(this@DeckClothImagePicker).apply {
                compress(250)
                val width = cropWidth
                val height = cropHeight
                maxResultSize(width, height)
                crop(width.toFloat(), height.toFloat())
                saveDir(directory)
                createIntent { startForTableClothImageResult.launch(it) }
            }
        } else if (!isLargeImage) {
            ImagePicker.with(this@DeckClothImagePicker).apply {
                compress(100)
                maxResultSize(700, 700)
                crop(700f, 700f)
                saveDir(directory)
                createIntent { startForTableClothImageResult.launch(it) }
            }
        }
    }

    /**
     * A color picked in the ColorPicker becomes the label font and the title color, and onPause
     * then saves it with the cloth.
     */
    override fun onStatusChanged(color: Int) {
        tableCloth.labels = ClothLabels(
            ClothColor(1.0, 1.0, 1.0, 0.0),
            createFont(color)
        )
        nameEditText.setTextColor(color)
    }

    /**
     * Only the visible text color changes here, so tableCloth.labels and the stored cloth keep
     * their previous font.
     */
    override fun onFailed(color: Int) {
        nameEditText.setTextColor(color)
    }

    override fun onCompleted() {
        safeNavController.popBackStack()
    }

    /**
     * The two menu actions open the image picker or the font color prompt, and other items go to
     * the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_change_cloth_image -> {
                showImagePicker()
                true
            }
            R.id.action_edit_font_color -> {
                promptForFontColor()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
}
