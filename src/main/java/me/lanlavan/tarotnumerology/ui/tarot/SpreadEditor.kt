/*
 * Hosts the interactive spread editor: a RelativeLayout canvas of draggable card views and their
 * labels, together with the in-memory SpreadLayout they are loaded from and saved back into.
 * onCreateView creates or loads the layout. onViewCreated binds spreadCanvas and listens for
 * results from the card and spread-format selectors. onDestroyView writes the views back through
 * saveSpreadLayout and persists them. Cards are tracked in cardViews with 1-based tags, labels in
 * labelViews under their card's tag, and significators at position tag minus 1. cartomancyType,
 * which CardMenuListener also reads and clears, picks the deck used for significator images.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.core.ActionClickListener
import app.core.ActionDialogClickListener
import app.core.ConfirmClickListener
import app.core.DialogHelper
import gestures.GestureListener as LabelGestureListener
import app.layout.GlobalLayoutDispatcher
import preferences.AppPreferences
import app.resources2.LayoutIds
import app.resources2.MenuIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import app.spread.LabelSizeConfirmListener
import app.spread.SpreadEditorArgs
import app.spread.SpreadEditorOptionsListener
import fastadapter.listeners.AttachTouchListener
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.InputType
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.ScaleChangedCallback as ScaleChangeListener
import kotlin.math.abs
import kotlin.math.floor
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.CardFrame
import me.lanlavan.tarotnumerology.tarot.CardLabels
import me.lanlavan.tarotnumerology.tarot.Cards
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.Dimensions
import me.lanlavan.tarotnumerology.tarot.LabelFont
import me.lanlavan.tarotnumerology.tarot.Significators
import me.lanlavan.tarotnumerology.tarot.SpreadLayout
import me.lanlavan.tarotnumerology.tarot.SpreadSchema
import me.lanlavan.tarotnumerology.tarot.UserSpreadsManager
import me.lanlavan.tarotnumerology.ui.utility.ImageViewDraggable
import me.lanlavan.tarotnumerology.ui.utility.LabelDraggable
import me.lanlavan.tarotnumerology.ui.utility.ScaleBottomSheetDialogFragment
import me.lanlavan.tarotnumerology.utils.BillingUtils as PurchaseManager
import me.lanlavan.tarotnumerology.utils.UserAccount

/**
 * Also receives scale changes from the scale bottom sheet through scaleAllCards.
 */
class SpreadEditor : Fragment(), ScaleChangeListener {

    /**
     * Set in onAttach before super; reading it before attachment throws, since it is lateinit.
     */
    lateinit var safeContext: Context
    lateinit var safeNavController: NavController
    /**
     * Null until onCreateView creates or loads it; many methods dereference it with !! and so need
     * that to have run.
     */
    var spreadLayout: SpreadLayout? = null
    var spreadSchema: SpreadSchema? = null
    var spreadName: String = ""
    lateinit var rootView: View
    /**
     * Bound in onViewCreated, so it is not yet set while onCreateView runs loadSpreadLayout.
     */
    lateinit var spreadCanvas: RelativeLayout
    /**
     * Card views in creation order; saveSpreadLayout writes frames in this list order, and each
     * tag is the card's 1-based number.
     */
    val cardViews: ArrayList<ImageViewDraggable> = ArrayList()
    /**
     * Current card size in pixels, equal to the base size times the first card's scale; new cards
     * and new labels are sized from it.
     */
    var cardWidth: Int = 0
    var cardHeight: Int = 0
    @JvmField val labelViews: ArrayList<LabelDraggable> = ArrayList()
    var labelFontSize: Int = 0
    /**
     * Each significator's position is its card tag minus 1, e.g. card 1 is position 0.
     */
    val significators: ArrayList<Significators> = ArrayList()
    var cartomancyType: TarotDeckCartomancyType? = null
    private val spreadArgs: SpreadEditorArgs by navArgs()
    /**
     * Unscaled size taken from the loaded layout; scaling multiplies these rather than the current
     * size, so repeated scaling does not compound.
     */
    var baseCardWidth = 0
    var baseCardHeight = 0
    /** The labels' text size and views under the names the dialogs and the layout pass use. */
    var labelTextSize by ::labelFontSize
    val labels get() = labelViews
    /** An edited label is sized from the card width, as a new one is in editCardLabel. */
    val labelBaseWidth get() = cardWidth

    /** An imported app spread replaces every card, label and significator. */
    fun prepareForSchema() {
        clearSpread()
        significators.clear()
    }

    /** Builds the views of a layout taken from a schema; it keeps the type picked with it. */
    fun applyLayout() {
        // Stores the type picked with the schema first, because loadSpreadLayout reads
        // cartomancyType back from the layout and would otherwise replace it.
        spreadLayout?.cartomancy = cartomancyType
        loadSpreadLayout()
    }

    /** A new layout starts with one card. */
    fun setupNewLayout() = addNewCard()

    /**
     * Favourite lists are kept per cartomancy type and hold spread ids as strings; a new id goes
     * to the front and an id already present is not added again.
     */
    fun addSpreadToFavourites() {
        // Needs a layout with an id; a missing id throws here.
        val spreadID = spreadLayout!!.id!!.toString()

        if (cartomancyType == null) {
            // With no type fixed the user picks one, and a null pick adds the spread to every type
            // in the deck library.
            DialogHelper.showCartomancyTypeDialog(safeContext, "Add to Favourite Spreads?") {
                if (it == null) {
                    // all of them
                    for (c in DeckLibrary.getInstance(safeContext).cartomancyList) {
                        val list = AppPreferences.getFavouriteSpreads(c.key)
                        if (!list.contains(spreadID)) {
                            list.add(0, spreadID)
                            list.toString()
                            AppPreferences.saveFavouriteSpreads(c.key, list)
                        }
                    }
                } else {
                    val list = AppPreferences.getFavouriteSpreads(it)
                    if (!list.contains(spreadID)) {
                        list.add(0, spreadID)
                        AppPreferences.saveFavouriteSpreads(it, list)
                    }
                }
            }
        } else {
            // With a type fixed only that type's list is offered, behind a yes/no confirmation.
            val title = "Add to ${cartomancyType!!.displayName} Favourites?"
            val onConfirm: (Boolean) -> Unit = {
                if (it) {
                    val list = AppPreferences.getFavouriteSpreads(cartomancyType!!)
                    if (!list.contains(spreadID)) {
                        list.add(0, spreadID)
                        AppPreferences.saveFavouriteSpreads(cartomancyType!!, list)
                    }
                }
            }
            val builder = MaterialAlertDialogBuilder(safeContext)
            builder.setTitle(title)
            builder.setMessage("To begin using this spread you will need to add it to your favourite spread list")
            builder.setPositiveButton(safeContext.getString(StringResources.yes), ConfirmClickListener(3, onConfirm))
            builder.setNegativeButton(safeContext.getString(StringResources.no), ConfirmClickListener(4, onConfirm))
            builder.create().show()
        }
    }

    /**
     * On yes the subscribe sheet is opened; when it reports that it could not start, an alert says
     * purchasing is unavailable.
     */
    fun promptUpgradeToPro() {
        val title = getString(StringResources.pro_feature_function)
        val message = getString(StringResources.spread_creator_pro_subscription_notice) +
                "\n\n" + getString(StringResources.subscribe_now)
        val onConfirm: (Boolean) -> Unit = { confirmed ->
            if (confirmed) {
                val pm = PurchaseManager.getInstance(safeContext)
                pm.showSubscribeSheet(requireActivity()) { started ->
                    if (!started) {
                        // Show an alert that purchasing is unavailable
                        val builder = MaterialAlertDialogBuilder(safeContext)
                        builder.setTitle(getString(StringResources.purchasing_unavailable))
                        builder.setMessage(
                            getString(StringResources.deck_creator_pro_subscription_notice))
                        builder.setPositiveButton(
                            safeContext.getString(StringResources.ok),
                            ActionClickListener({}, 0)
                        )
                        val alert = builder.create()
                        alert.show()
                    }
                }
            }
        }
        val builder = MaterialAlertDialogBuilder(safeContext)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(safeContext.getString(StringResources.yes), ConfirmClickListener(3, onConfirm))
        builder.setNegativeButton(safeContext.getString(StringResources.no), ConfirmClickListener(4, onConfirm))
        builder.create().show()
    }

    /**
     * A new card is sized from the first card's current scale so it matches cards already resized
     * with the scale sheet; with no cards the last cardWidth and cardHeight are used.
     */
    fun addNewCard() {
        if (cardViews.isNotEmpty()) {
            val firstCard = cardViews[0]
            val scaleX = firstCard.scaleX
            val scaleY = firstCard.scaleY
            cardWidth = (scaleX * baseCardWidth).toInt()
            cardHeight = (scaleY * baseCardHeight).toInt()
        }
        val
                card = createCardView(
            Rect(
                0,
                0,
                cardWidth,
                cardHeight
            )
        )
        // createCardView has already appended the card, so the count is the new 1-based number:
        // the third card gets number, tag and stack order 3, which puts it on top.
        val num = cardViews.size
        card.setCardNumber(num)
        card.tag = num
        card.setStackOrder(num)
        // Unlike loadSpreadLayout, this adds the view to the canvas itself, at the top-left
        // corner.
        spreadCanvas.addView(card)
    }

    /**
     * Significators are kept here; prepareForSchema clears them as well.
     */
    fun clearSpread() {
        spreadCanvas.removeAllViews()
        cardViews.clear()
        labelViews.clear()
    }

    /**
     * Reads the bundled markdown manual in a single read sized by available(), renders it with
     * Markwon into the scrollable text layout and shows it in a dialog.
     */
    fun showUserGuide() {
        val inputStream = safeContext.assets.open("markdowndocs/spread_editor_manual.md")
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        val text = String(buffer)
        val ctx = requireContext()
        val scrollViewDialog =
            LayoutInflater.from(ctx).inflate(LayoutIds.dialog_scrollable_text, null)
        val textView = scrollViewDialog.findViewById<View>(ResourceIds.dialog_text_view) as TextView
        io.noties.markwon.Markwon.create(ctx).setMarkdown(textView, text)
        val builder = MaterialAlertDialogBuilder(ctx)
        builder.setView(scrollViewDialog)

        builder.setPositiveButton(
            ctx.getString(StringResources.close),
            ActionClickListener(null, 1)
        )
        val alert = builder.create()
        alert.show()
    }

    /**
     * Rebuilds the layout's cards and labels from scratch out of the live views. The two frame
     * lists stay parallel, with one entry per card in cardViews order, and loadSpreadLayout relies
     * on this when it reads labels by card index.
     */
    fun saveSpreadLayout() {
        // save out our current layout
        if (spreadLayout == null) {
            return
        }
        // save these for this spread
        spreadLayout?.apply {
            // A blank spreadName keeps the name the layout already has.
            if (spreadName.isNotEmpty()) {
                name = spreadName
            }
            cards = Cards(Dimensions(cardWidth, cardHeight), ArrayList())
            labels = CardLabels(ArrayList(), LabelFont(labelFontSize), ArrayList())
        }

        // save placement of each card
        for (cardView in cardViews) {
            // Positions are saved as centres and include drag offsets: left 100, translationX 20
            // and width 160 give x 200.
            val cardXPos = (cardView.left + cardView.translationX + cardView.width / 2).toInt()
            val cardYPos = (cardView.top + cardView.translationY + cardView.height / 2).toInt()
            spreadLayout!!.cards!!.frames.add(
                CardFrame(
                    null, null,
                    cardView.stackOrder, cardXPos, cardYPos,
                    cardView.rotation.toInt()
                )
            )

            // do the same for a label
            val labView = findLabelByTag(cardView.tag as Int)
            spreadLayout?.let {
                if (it.labels == null) { it.labels = CardLabels(
                    ArrayList(), LabelFont(16),
                    ArrayList()
                )}
                // A card without a label still gets an empty text and a zero frame, so label
                // entries stay index-aligned with card frames.
                if (null == labView) {
                    it.labels?.text?.add("")
                    it.labels?.frames?.add(CardFrame(0,0,null,0,0,null))
                } else {
                    it.labels?.text?.add(labView.text.toString())
                    val labXPos = labView.left + labView.translationX + labView.width / 2
                    val labYPos = labView.top + labView.translationY + labView.height / 2
                    val frame = CardFrame(
                        labView.width, labView.height,
                        null, labXPos.toInt(), labYPos.toInt(), null
                    )
                    // Label rotation is stored only when it is non-zero, while card rotation is
                    // always stored, truncated to whole degrees.
                    if (labView.rotation != 0f) {
                        frame.r = labView.rotation.toInt()
                    }
                    it.labels?.frames?.add(frame)
                }
            }
        }
        // An empty significator list is saved as null.
        if (significators.isNotEmpty()) {
            spreadLayout?.apply {
                significators = this@SpreadEditor.significators
            }
        } else {
            spreadLayout?.apply {
                significators = null
            }
        }
        spreadLayout?.apply {
            cartomancy = cartomancyType
        }
        spreadLayout?.apply {
            // A nameless spread is named from its card count, e.g. "4 card spread".
            if (name == null || name!!.isEmpty()) {
                name = "${cardViews.size} card spread"
            }
        }
    }

    /**
     * Builds a card view at the rect's size and top-left margin and appends it to cardViews;
     * adding it to spreadCanvas is left to the caller.
     */
    fun createCardView(rect: Rect): ImageViewDraggable {
        val imageView = ImageViewDraggable(safeContext)
        imageView.setOnCardTapped {
            // present the card options menu
            val cardIndex = imageView.tag as Int
            // The menu text is chosen on each tap, so it shows whether this card holds a
            // significator at that moment; the same text is passed to CardMenuListener as its
            // significator entry.
            val hasSignificator = significators.any { it.position == cardIndex - 1 }
            val setSignificatorText = getString(
                if (hasSignificator) StringResources.remove_significator
                else StringResources.make_significator
            )

            val submenu = arrayOf(
                getString(StringResources.edit_add_label),
                getString(StringResources.lower_card),
                getString(StringResources.raise_card),
                setSignificatorText,
                getString(StringResources.rotate_card),
                getString(StringResources.cancel)

            )

            val builder = MaterialAlertDialogBuilder(safeContext)
            builder.setTitle(getString(StringResources.card_options))
            builder.setItems(
                submenu,
                CardMenuListener(submenu, this, cardIndex, setSignificatorText, imageView)
            )
            builder.show()
        }

        // Scaling one card by gesture rescales every card to the same factor.
        imageView.setScalePropogator { scale -> scaleAllCards(scale as Float) }

        val imageWidth = rect.width()
        val imageHeight = rect.height()
        val layoutParams = RelativeLayout.LayoutParams(imageWidth, imageHeight)
        layoutParams.leftMargin = rect.left
        layoutParams.topMargin = rect.top

        imageView.layoutParams = layoutParams
        cardViews.add(imageView)
        return imageView
    }

    /**
     * Fixes cartomancyType and opens the significator card selector on the first deck of that
     * type; the chosen card comes back through the selection result observed in onViewCreated.
     */
    fun selectSignificatorCard(type: TarotDeckCartomancyType, cardNum: Int) {
        cartomancyType = type
        val deckLibrary = DeckLibrary.getInstance(safeContext)
        val decks = deckLibrary.cartomancyList[type]
        // With no deck of that type only a toast is shown, and cartomancyType stays set.
        if (decks == null) {
            Toast.makeText(
                requireContext(),
                "No Deck of type ${type.displayName} found",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            val first = decks.first()
            val bundle = Bundle()
            bundle.putInt("deckID", first)
            bundle.putInt("cardNum", cardNum)
            safeNavController.navigate(
                ResourceIds.action_spreadEditor_to_signifCardSelector, bundle
            )
        }
    }

    fun findLabelByTag(tag: Int): LabelDraggable? {
        return labelViews.firstOrNull { it.tag == tag }
    }

    /**
     * Tags run from 1, so 0 and numbers above the card count are ignored.
     */
    fun editCardLabel(tag: Int) {
        if (tag == 0 || tag > cardViews.size) {
            return
        }

        var labView = findLabelByTag(tag)
        // Recorded before a label is created, so the prompt is prefilled with the old text or with
        // e.g. "3." for card 3.
        val hadLabel = labView != null
        if (labView == null) {
            // no label attached to this cardnumber, we'll create one
            val cardView = cardViews.firstOrNull() { it.tag == tag }
            if (null == cardView) {
                return
            }
            val left = (cardView.left + cardView.translationX).toInt()
            val top = (cardView.top + cardView.translationY).toInt()
            val right = (cardView.right + cardView.translationX).toInt()
            val bottom = (cardView.bottom + cardView.translationY).toInt()
            val cardRect = Rect(left, top, right, bottom)

            // Label width is 1.25 card widths capped at 250 and centred on the card: a width of
            // 160 gives 200, reaching 20 past each card edge.
            val aim = cardRect.width() * 1.25f
            val distance = if (aim > 250f) 250f else aim
            val labelLeft = ((cardRect.left + cardRect.width() / 2f) - (distance / 2f))
            val fromLeft = labelLeft.toInt()
            val fromRight = (fromLeft + distance).toInt()
            // 50 is the label rect height used below and 5 the gap to the card; the check needs
            // spreadLayout.frame.height to be non-null.
            val fromTopExactly = (cardRect.bottom + 50f + 5f)
            // place the label below the card, or above it when there is no room below
            val fromTop: Float = if (fromTopExactly > spreadLayout!!.frame!!.height!!) {
                val above = cardRect.top - 50f - 5f
                if (above < 0f) 0f else above
            } else {
                cardRect.bottom + 5f
            }
            labView = createLabelView(
                Rect(
                    fromLeft,
                    fromTop.toInt(),
                    fromRight,
                    (fromTop + 50f).toInt()
                )
            )
            // The label is added to the canvas before the dialog opens, so cancelling still leaves
            // the new label in place.
            spreadCanvas.addView(labView)
            labView.tag = tag
        }
        val builder = MaterialAlertDialogBuilder(safeContext)
        builder.setTitle("Card $tag Label")
        builder.setMessage("Give a label for this card")

        // getting the input from the dialog
        val inputText = EditText(safeContext).apply {
            hint = "Card $tag"
            setText(if (hadLabel) labView?.text else "$tag.")
            textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        builder.setView(inputText)
        // The OK handler receives the text field, the label and this editor.
        builder.setPositiveButton("OK", LabelSizeConfirmListener(inputText, labView, this))
        builder.setNegativeButton("Cancel", null)

        builder.show()
    }

    /**
     * Builds a label view as wide as the rect, with wrap-content height, and appends it to
     * labelViews; like createCardView, it does not add the view to the canvas.
     */
    fun createLabelView(rect: Rect): LabelDraggable {
        val labelView = LabelDraggable(safeContext, null)
        val multiTapListener = LabelGestureListener(labelView, 2)
        val gestureDetector = GestureDetector(safeContext, multiTapListener)
        labelView.setOnTouchListener(AttachTouchListener(gestureDetector, 1, labelView))
        labelView.setOnLabelTapped {
            // Only labels tied to a card by tag open the menu; editCardLabel sets the tag right
            // after creating one.
            if (labelView.tag != null) {
                val cardIndex = labelView.tag as Int
                val submen = arrayOf(
                    getString(StringResources.edit_label),
                    getString(StringResources.delete_label),
                    getString(StringResources.rotate_right),
                    getString(StringResources.rotate_left),
                    getString(StringResources.cancel)
                )
                val builder = MaterialAlertDialogBuilder(safeContext)
                builder.setTitle(getString(StringResources.card_options))
                builder.setItems(
                    submen,
                    SpreadEditorOptionsListener(submen, this, cardIndex,labelView)
                )
                builder.show()
            }
        }
        labelView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        labelView.setBackgroundColor(Color.CYAN)
        // loadSpreadLayout sets the size again after it reads the layout's font.
        labelView.textSize = labelFontSize.toFloat()

        val imageWidth = rect.width()
        val labParams = RelativeLayout.LayoutParams(imageWidth, RelativeLayout.LayoutParams.WRAP_CONTENT)
        labParams.leftMargin = rect.left
        labParams.topMargin = rect.top
        labelView.layoutParams = labParams
        labelViews.add(labelView)
        return labelView
    }

    /**
     * Builds card and label views from spreadLayout into cardViews and labelViews; it adds nothing
     * to spreadCanvas, which is not yet bound when onCreateView calls it.
     */
    fun loadSpreadLayout() {
        if (spreadLayout == null) return
        spreadLayout?.apply {
            if (!name.isNullOrEmpty()) {
                spreadName = name!!
                (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.setTitle(spreadName)
            }
        }
        cartomancyType = spreadLayout?.cartomancy
        cardWidth = spreadLayout?.cards?.dimensions?.width ?: 0
        baseCardWidth = cardWidth
        cardHeight = spreadLayout?.cards?.dimensions?.height ?: 0
        baseCardHeight = cardHeight
        // A zero width or height skips building entirely, so a layout without card dimensions
        // loads no cards.
        if (cardWidth != 0 && cardHeight != 0) {

            // 14 is used when the layout has no label font size.
            labelFontSize = spreadLayout?.labels?.font?.size ?: 14

            // Cards are renumbered from frame order: frame i becomes card i+1 with tag i+1, and
            // its significator is the one at position i.
            for (i in 0 until (spreadLayout?.cards?.frames?.size ?: 0)) {
                val card = spreadLayout!!.cards!!.frames[i]
                val x = card.x ?: 0
                val y = card.y ?: 0
                // Frames hold centres, so the rect spans half the size each way: centre (200, 300)
                // with 160x240 gives left 120 and top 180.
                val newCard = createCardView(
                    Rect(
                        x - cardWidth / 2,
                        y - cardHeight / 2,
                        x + cardWidth / 2,
                        y + cardHeight / 2
                    )
                )
                newCard.setCardNumber(i + 1)
                newCard.tag = i + 1
                // A missing stored order falls back to the card number.
                newCard.setStackOrder(card.z ?: i + 1)
                if (card.r != null && card.r != 0) {
                    newCard.rotation = card.r!!.toFloat()
                }

                val correspondingSignificator =
                    spreadLayout!!.significators?.firstOrNull { it.position == i }

                if (correspondingSignificator != null) {
                    // find card image
                    significators.add(correspondingSignificator)
                    val library = DeckLibrary.getInstance(safeContext)
                    // The face image comes from the first deck of the layout's type; with no such
                    // deck the significator is still kept but the card shows no face image.
                    val decks = library.cartomancyList[cartomancyType]
                    if (null != decks) {
                        val deckId = decks.first()
                        val manager = DeckManager.getInstance(safeContext, deckId)
                        val drawable = manager.getCardImage(correspondingSignificator.card!!)
                        if (drawable != null) newCard.setCardImageWithDrawable(drawable)
                    }
                }

                // Needs labels with a frame at every card index, as saveSpreadLayout writes; empty
                // text means no label view is built.
                val label = spreadLayout!!.labels!!.frames[i]
                if (!spreadLayout?.labels?.text?.getOrNull(i).isNullOrEmpty()) {
                    val labelView = createLabelView(
                        Rect(
                            (label.x ?: 0) - (label.width ?: 0) / 2,
                            (label.y ?: 0) - (label.height ?: 0) / 2,
                            (label.x ?: 0) + (label.width ?: 0) / 2,
                            (label.y ?: 0) + (label.height ?: 0) / 2
                        )
                    )
                    labelView.tag = i + 1
                    labelView.text = spreadLayout?.labels?.text?.get(i) ?: ""
                    labelView.textSize = labelFontSize.toFloat()
                    // if labelView's rotation is set from label then the labelView should be set to that
                    if (label.r != null && label.r != 0) {
                        labelView.rotation = label.r!!.toFloat()
                    }
                }
            }
        }
    }

    /**
     * Sets the scale on every card, then derives the current size from the base size: base 160 at
     * scale 1.5 gives cardWidth 240.
     */
    override fun scaleAllCards(scale: Float) {
        for (card in cardViews) {
            card.scaleX = scale
            card.scaleY = scale
            card.setScaleFactor(scale)
        }
        if (cardViews.isNotEmpty()) {
            val firstCard = cardViews[0]
            val scaleX = firstCard.scaleX
            val scaleY = firstCard.scaleY
            cardWidth = (scaleX * baseCardWidth).toInt()
            cardHeight = (scaleY * baseCardHeight).toInt()

        }
    }

    override fun onAttach(context: Context) {
        safeContext = context
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        safeNavController = findNavController()
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Finished spreads get the modify menu and others the new-spread menu; spreadLayout must
        // already be set.
        when (spreadLayout!!.complete) {
            true -> {
                inflater.inflate(MenuIds.menu_toolbar_spread_editor_modify, menu)
            }
            false -> {
                inflater.inflate(MenuIds.menu_toolbar_spread_editor_new, menu)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.setTitle(getString(StringResources.spread_editor))
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.fragment_spread_editor, container, false)

        // The layout is created or loaded once per fragment instance, and a recreated view keeps
        // the existing one; spread id 0 means a new empty layout.
        if (spreadLayout == null) {
            val spreadID = spreadArgs.spreadID
            if (spreadID == 0) {
                spreadLayout = UserSpreadsManager().createNewLayout()
            } else {
                spreadLayout =
                    UserSpreadsManager().loadLayout(safeContext, spreadID)
                loadSpreadLayout()
            }
        }

        // The guide opens automatically only the first time, after which the event is marked as
        // shown.
        if (android.support.v4.media.session.SessionPreferences.shouldShowOneTimeEvent("oneTimePromptSpreadEditorGuide")) {
            showUserGuide()
            android.support.v4.media.session.SessionPreferences.markOneTimeEventShown("oneTimePromptSpreadEditorGuide")
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // nothing to save when there are no cards
        if (cardViews.size == 0) {
            return
        }

        // The views are written into spreadLayout before it is persisted, and then the canvas is
        // emptied.
        saveSpreadLayout()
        UserSpreadsManager()
            .saveLayout(safeContext, spreadLayout!!)
        spreadCanvas.removeAllViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Adding to favourites is limited to pro users; everyone else sees the upgrade prompt.
            ResourceIds.add_to_favourites -> {
                if (AppPreferences.isProUser(safeContext)) {
                    addSpreadToFavourites()
                } else {
                    promptUpgradeToPro()
                }
                true
            }
            ResourceIds.spread_edit_publish -> {
                // give a name to this spread
                DialogHelper.showInputDialog(
                    safeContext,
                    getString(StringResources.name_spread),
                    getString(StringResources.give_your_spread_a_name),
                    spreadName
                ) { name ->
                    if (name.isNotEmpty()) {
                        // Only a non-empty name publishes the spread: it is marked complete, which
                        // selects the modify menu the next time the menu is built.
                        spreadName = name
                        spreadLayout!!.complete = true
                        if (AppPreferences.isProUser(safeContext)) {
                            addSpreadToFavourites()
                        } else {
                            promptUpgradeToPro()
                        }
                    }
                }
                true
            }
            ResourceIds.rename_user_spread -> {
                // An empty name is accepted here, and saveSpreadLayout then keeps the layout's
                // previous name.
                DialogHelper.showInputDialog(
                    safeContext,
                    getString(StringResources.re_name_spread),
                    getString(StringResources.edit_your_spread_name),
                    spreadName
                ) { name ->
                    spreadName = name
                }
                true
            }
            ResourceIds.share_user_spread -> {
                // Saves first so the shared file reflects the current views.
                saveSpreadLayout()
                val spreadFile =
                    UserSpreadsManager()
                        .createShareableSpreadLayoutFile(
                            safeContext,
                            spreadLayout!!,
                            "$spreadName.csl"
                        )
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                // The file value returned by the manager is sent as the stream, and read
                // permission is granted to the receiving app.
                intent.putExtra(Intent.EXTRA_STREAM, spreadFile)
                // Set the MIME type
                intent.type = "application/json"
                // Add the URI permission
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // let the user pick an app to share with
                startActivity(
                    Intent.createChooser(
                        intent,
                        "Share spread file using"
                    )
                )
                true
            }
            ResourceIds.add_card_button -> {
                addNewCard()
                true
            }
            ResourceIds.spread_edit_restart -> {
                val onConfirm: (Boolean) -> Unit = {
                    if (it) {
                        // On yes the spread is cleared and restarted with a single card.
                        clearSpread()
                        addNewCard()
                    }
                }
                val builder = MaterialAlertDialogBuilder(safeContext)
                builder.setTitle(getString(StringResources.start_again))
                builder.setMessage(getString(StringResources.are_you_sure_you_want_to_discard_this_spread))
                builder.setPositiveButton(safeContext.getString(StringResources.yes), ConfirmClickListener(3, onConfirm))
                builder.setNegativeButton(safeContext.getString(StringResources.no), ConfirmClickListener(4, onConfirm))
                builder.create().show()
                true
            }

            ResourceIds.import_app_spread -> {
                // The canvas is cleared before navigating; the chosen format returns as the
                // two-part selection result handled in onViewCreated.
                clearSpread()
                safeNavController.navigate(
                    ResourceIds.action_spreadEditor_to_spreadFormatSelector)
                true
            }
            ResourceIds.delete_last_card -> {
                if (cardViews.isNotEmpty()) {
                    // Removes the most recently created card together with its label and its
                    // significator; the other cards keep their numbers and stack orders.
                    val lastCard = cardViews.last()
                    spreadCanvas.removeView(lastCard)
                    cardViews.remove(lastCard)
                    val lastTag = lastCard.tag as Int
                    findLabelByTag(lastTag)?.let {
                        spreadCanvas.removeView(it)
                        labelViews.remove(it)
                    }
                    significators.removeAll { it.position == lastTag - 1 }
                }
                true
            }

            ResourceIds.tidy_spread_layout -> {
                // snap cards that are almost in line onto a shared column or row
                val xThreshold = if (cardViews.isNotEmpty()) cardViews.first().width * 0.1f else 0f
                val yThreshold = if (cardViews.isNotEmpty()) cardViews.first().height * 0.1f else 0f

                // Align cards by x-axis
                for (card in cardViews) {
                    // Rotated cards never take part, and cards whose x already equals this card's
                    // are left out of its group.
                    if (card.rotation == 0f) {
                        val groupX = mutableListOf<View>()
                        groupX.add(card)
                        var avgX = card.x
                        for (otherCard in cardViews) {
                            if (otherCard != card && otherCard.rotation == 0f &&
                                card.x != otherCard.x &&
                                abs(card.x - otherCard.x) <= xThreshold) {
                                groupX.add(otherCard)
                                avgX += otherCard.x
                            }
                        }
                        if (groupX.size > 1) {
                            // The group's x becomes the floored mean: x values of 100 and 112 give
                            // 106.
                            avgX = (avgX / groupX.size).toFloat().let { floor(it) }
                            groupX.forEach { it.x = avgX }
                        }
                    }
                }

                // Align cards by y-axis
                val alignedY = mutableSetOf<View>()
                for (card in cardViews) {
                    if (card.rotation == 0f && !alignedY.contains(card)) {
                        val groupY = mutableListOf<View>()
                        groupY.add(card)
                        var avgY = card.y
                        for (otherCard in cardViews) {
                            if (otherCard != card && otherCard.rotation == 0f &&
                                !alignedY.contains(otherCard) &&
                                card.y != otherCard.y &&
                                abs(card.y - otherCard.y) <= yThreshold) {
                                groupY.add(otherCard)
                                avgY += otherCard.y
                            }
                        }
                        if (groupY.size > 1) {
                            avgY = (avgY / groupY.size).toFloat().let { floor(it) }
                            groupY.forEach { it.y = avgY; alignedY.add(it) }
                        }
                    }
                }

                true
            }

            ResourceIds.labels_font_size -> {
                val builder = MaterialAlertDialogBuilder(safeContext)
                builder.setTitle(getString(StringResources.labels_font_size))
                builder.setMessage(getString(StringResources.enter_a_point_size_from_10_to_22_is_recommended))

                // getting the input from the dialog
                val inputText = EditText(safeContext).apply {
                    inputType = InputType.TYPE_CLASS_NUMBER
                    setText(labelFontSize.toString())
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
                }
                builder.setView(inputText)
                builder.setPositiveButton("Done", ActionDialogClickListener(inputText, 8, this))
                builder.setNegativeButton("Cancel", null)
                builder.show()
                true
            }

            ResourceIds.card_scale -> {
                val scaleSheet = ScaleBottomSheetDialogFragment()
                // The sheet starts at the first card's scale, or at 1 with no cards, and reports
                // changes back to scaleAllCards.
                val currentScale = if (cardViews.isNotEmpty()) cardViews[0].scaleX
                else 1.0f
                scaleSheet.scaleValue = currentScale
                scaleSheet.onScaleChanged = this
                scaleSheet.show(parentFragmentManager, "scaleBottomSheet")
                true
            }

            ResourceIds.spread_editor_user_guide -> {
                showUserGuide()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Results from the selector screens arrive as comma-separated text under the key
        // selection, and the number of parts tells them apart.
        safeNavController.currentBackStackEntry?.savedStateHandle?.getLiveData<String>("selection")?.observe(viewLifecycleOwner) { value ->
            // handle the result of the card selector here
            val result = value as String?
            if (result != null) {
                val split = result.split(",")
                when (split.size) {
                    2 -> {
                        // user selected a new spread format
                        val id = split[0].toInt()
                        val schema = split[1].toInt()
                        cartomancyType = TarotDeckCartomancyType.fromId(schema)
                        spreadSchema = SpreadSchema.getInstance(requireContext(), id)
                    }
                    3 -> {
                        // user selected significator
                        val cardId = split[0].toInt()
                        // Three parts carry a card id, a 1-based card number and a type name; card
                        // number 3 is saved as position 2, replacing the card of any significator
                        // already there.
                        val cardNum = split[1].toInt()
                        val schemaString = split[2]
                        // Because of !!, a name that fromName does not know throws.
                        cartomancyType = TarotDeckCartomancyType.fromName(schemaString)!!
                        val existingSig = significators.firstOrNull {it.position == cardNum - 1}
                        if (existingSig == null) {
                            significators.add(Significators(cardId, cardNum - 1))
                        } else {
                            existingSig.card = cardId
                        }
                        val num = DeckLibrary.getInstance(safeContext).cartomancyList[cartomancyType]
                        if (num != null) {
                            val manager = DeckManager.getInstance(safeContext, num.first())
                            val cardImage = manager.getCardImage(cardId)
                            if (cardImage != null) {
                                val theCard = cardViews.firstOrNull { (it.tag as Int) == cardNum }
                                theCard?.setCardImageWithDrawable(cardImage)
                            }
                        }
                    }
                }
            }
        }
        // Bound only here, so code that runs earlier, such as loadSpreadLayout from onCreateView,
        // must not touch it.
        spreadCanvas = view.findViewById(ResourceIds.spread_canvas)
        spreadCanvas.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutDispatcher(this, 8)
        )
    }
}
