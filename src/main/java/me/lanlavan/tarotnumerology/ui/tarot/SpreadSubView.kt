/*
 * Shows one saved tarot spread. The fragment first resolves a Spread from its arguments: either
 * the sample from loadSampleBralaRiaSpread, or one fetched asynchronously by ID. It then draws
 * that spread from a global layout listener. renderSpread, in the companion, clears the container
 * and rebuilds the card, label and numerology views whenever the container's size differs from the
 * last rendered size. It scales the schema's template coordinates to fit the container. The
 * fragment and renderSpread share spread, lastWidth, lastHeight and pendingLayout, and
 * onDestroyView resets the cached size so that a new view renders again.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.google.android.material.card.MaterialCardView
import app.core.CompiledSteps

import androidx.core.content.ContextCompat as ContextColors
import preferences.AppPreferences

import java.io.InputStream

import kotlin.math.absoluteValue

import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.SpreadSchema

/**
 * The spread survives view recreation, because onViewCreated only loads a spread while this field
 * is still null.
 */
class SpreadSubView : Fragment() {

    private var spread: Spread? = null
    private lateinit var savedSpreads: SavedSpreadsManager
    /**
     * Container size at the last render. The starting value -1 never matches a measured size, so
     * the first layout pass always renders.
     */
    private var lastWidth = -1
    private var lastHeight = -1
    /**
     * Set by the first global layout callback. It lets the asynchronous load in onViewCreated
     * render at once if layout has already happened, because the listener's own call returns early
     * while spread is null.
     */
    @JvmField var pendingLayout = false
    private lateinit var rootView: View
    /**
     * Kept in a field so that onDestroyView and the lifecycle observer can both unregister this
     * same instance.
     */
    @JvmField var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_spread_sub_view, container, false)
        // The load callback runs outside the listener, so it reaches the view through this field.
        rootView = view
        return view
    }

    /**
     * Counts whitespace-separated words and drops the empty pieces that leading or trailing
     * whitespace produces. For example, "  The Past " gives 2 and "" gives 0. Used to cap label
     * lines.
     */
    private fun countWords(text: String): Int {
        val words = text.split("\\s+".toRegex()).filter { it.isNotEmpty() }
        return words.size
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting to -1 forces a full render when a new view is created and laid out.
        lastWidth = -1
        lastHeight = -1
        pendingLayout = false
        // The listener sits on the window's observer, not on the detached view's new one.
        if (activity?.window?.decorView?.viewTreeObserver?.isAlive == true) {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        savedSpreads = SavedSpreadsManager.getInstance(requireContext())
        // A spread kept from an earlier view is reused as is, so arguments are only read on first
        // creation.
        if (spread == null) {
            val spreadID = arguments?.getLong("spreadID", -1L) ?: -1L
            val cartomancy = if (arguments?.containsKey("cartomancy") == true) {
                // get returns Any?, so the safe cast yields null for a value of another type, and
                // that null is treated like a missing cartomancy.
                arguments?.get("cartomancy") as? TarotDeckCartomancyType
            } else {
                null
            }
            // A missing spreadID reads as -1. A negative ID or an absent cartomancy returns before
            // the listener is registered, so the view stays empty.
            if (spreadID < 0 || cartomancy == null) {
                return
            }
            // ID 0 takes the synchronous sample path. If that load is null, the method returns and
            // no listener is set up.
            if (spreadID == 0L) {
                // Sample AI reading spread
                val virtualSpread = savedSpreads.loadSampleBralaRiaSpread() ?: return
                spread = virtualSpread
            } else {
                // Load the saved spread
                savedSpreads.getSpreadForID(cartomancy, spreadID) { loadedSpread ->
                    if (loadedSpread != null) {
                        // A null result leaves spread unset, and nothing is drawn.
                        spread = loadedSpread
                        // If the layout is already ready, render immediately
                        if (pendingLayout) {
                            renderSpread(this@SpreadSubView, rootView)
                        }
                    }
                }
            }
        }
        // Fires on every layout pass. renderSpread skips the work unless the container size
        // changed, so repeated passes do not rebuild views.
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            pendingLayout = true
            renderSpread(this, view)
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // When the view lifecycle ends, the listener is removed from the decor view's observer. If
        // the fragment has no activity window, the view's own observer is used instead.
        viewLifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    (activity?.window?.decorView ?: view).viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                }
            }
        )
    }

    companion object {
        /**
         * Lays out the spread's cards, labels and numerology
         * inside the container, whenever its size changes.
         */
        @JvmStatic fun renderSpread(fragment: SpreadSubView, rootView: View) {
            // Returns with nothing drawn while spread is still null, which is the case during an
            // asynchronous load.
            val spreadSubView: RelativeLayout = rootView.findViewById(R.id.spread_sub_view_container)
            val spread = fragment.spread ?: return
            // Equal sizes leave the existing child views untouched.
            if (fragment.lastHeight != spreadSubView.height || fragment.lastWidth != spreadSubView.width) {
                // requireContext throws IllegalStateException once the fragment is detached.
                // Returning here leaves lastWidth and lastHeight unchanged, so a later pass can
                // retry.
                val context = try {
                    fragment.requireContext()
                } catch (e: IllegalStateException) {
                    return
                }

                // Old children are removed first so that a resize never stacks a second copy of
                // the cards.
                spreadSubView.removeAllViews()
                fragment.lastHeight = spreadSubView.height
                fragment.lastWidth = spreadSubView.width

                // The schema is built for the spread's type and given the container size before
                // its layout is read below.
                val spreadSchema = SpreadSchema.getInstance(context, spread.type)

                spreadSchema.loadSpreadLayout(
                    layoutPlateauWidth = spreadSubView.width,
                    layoutPlateauHeight = spreadSubView.height
                )

                // Supplies the card images, the table cloth and the visual effects for the
                // spread's deck.
                val deckManager = DeckManager.getInstance(context, spread.deck)

                val userWidth = spreadSubView.width
                val userHeight = spreadSubView.height
                // Container center. Template coordinates are scaled about the template center and
                // moved onto this point.
                val centerX = userWidth / 2.0f
                val centerY = userHeight / 2.0f

                val baseLayout = spreadSchema.layout
                // The template frame must define width and height, or the !! throws
                // NullPointerException.
                val spreadWidth = baseLayout?.frame?.width!!
                val spreadHeight = baseLayout?.frame?.height!!
                val spreadCenterX = spreadWidth / 2.0f
                val spreadCenterY = spreadHeight / 2.0f
                val visualEffects = deckManager.deck.visualEffects

                val scalingFactorApplied: Boolean
                val pixelScalingFactor: Float

                /**
                 * Compare the proportions of the user screen
                 * and the template/layout to find the best scaling factor.
                 */
                if (spreadHeight == userHeight && spreadWidth == userWidth) {
                    // No scaling needed
                    pixelScalingFactor = 1.0f
                    scalingFactorApplied = false
                } else {
                    // Ratios are height over width times ten, truncated, so close shapes count as
                    // equal. A 1000x600 template gives 6 and a 1080x650 container gives 6, so the
                    // factor is 650/600, about 1.08.
                    val spreadRatio = (spreadHeight.toFloat() / spreadWidth.toFloat() * 10).toInt()
                    val userRatio = (userHeight.toFloat() / userWidth.toFloat() * 10).toInt()
                    val sameObjectRatio = spreadRatio == userRatio

                    pixelScalingFactor = when {
                        sameObjectRatio -> userHeight.toFloat() / spreadHeight.toFloat()

                        // Otherwise the side with the smaller size difference decides. For a
                        // 1000x600 template in a 1200x900 container, height differs by 300 and
                        // width by 200, so the width factor 1200/1000 = 1.2 is used. The scaled
                        // height, 600 x 1.2 = 720, still fits in 900.
                        userHeight - spreadHeight < userWidth - spreadWidth ->
                            userHeight.toFloat() / spreadHeight.toFloat()

                        else -> userWidth.toFloat() / spreadWidth.toFloat()
                    }
                    scalingFactorApplied = true
                }

                // Missing card frames give an empty list, so the loop below returns on the first
                // card.
                val frames = baseLayout?.cards?.frames ?: ArrayList()

                // Card size comes from the template and is scaled once for all cards. For example,
                // 120x200 at factor 1.2 becomes 144x240.
                var cardWidth = baseLayout?.cards?.dimensions?.width?.toFloat() ?: 0.0f
                var cardHeight = baseLayout?.cards?.dimensions?.height?.toFloat() ?: 0.0f

                if (scalingFactorApplied) {
                    cardWidth *= pixelScalingFactor
                    cardHeight *= pixelScalingFactor
                }

                // Each comma-separated entry must parse as an Int, or toInt throws
                // NumberFormatException. The absolute value picks the image, and a value that is
                // not above zero is drawn rotated an extra 180 degrees.
                val cards = spread.cards.split(",").map { it.toInt() }

                val prefs = AppPreferences.sharedPreferences
                // Shadows default to on when the preference was never set.
                var shadows = prefs.getBoolean("ShadowEffects", true)

                // With shadows enabled in the settings, the deck's visual effects decide
                if (shadows) {
                    shadows = visualEffects?.shadows?.enabled ?: true
                }

                val cardBackground: FrameLayout = rootView.findViewById(R.id.spread_sub_view_background)

                val tableClothFontColor: Int
                // With table cloths, the deck supplies both the backdrop and the text colour.
                // Otherwise an off-white backdrop with black text is used.
                if (!deckManager.deck.tableCloths.isNullOrEmpty()) {
                    cardBackground.background = deckManager.tableClothBackgroundDrawable
                    tableClothFontColor = deckManager.tableClothFontColor
                } else {
                    cardBackground.setBackgroundColor(
                        ContextColors.getColor(fragment.requireContext(), R.color.default_background_off_white)
                    )
                    tableClothFontColor = ContextColors.getColor(fragment.requireContext(), R.color.black)
                }

                // Labels and label frames are indexed with the same card index as the loop below.
                val labels = baseLayout?.labels?.text ?: ArrayList()
                val labelFrames = baseLayout?.labels?.frames ?: ArrayList()
                val labelFontSize = baseLayout?.labels?.font?.size

                /**
                 * Add background image as child view
                 */
                baseLayout?.background?.let { spreadBackground ->
                    val assetManager = fragment.requireContext().assets
                    // filename must be set, or the !! throws. The stream is closed right after
                    // decoding.
                    val inputStream: InputStream = assetManager.open("spread_backgrounds/${spreadBackground.filename!!}")
                    val bitmap = BitmapFactory.decodeStream(inputStream)
                    inputStream.close()
                    val width = baseLayout.background?.frame?.width ?: 0
                    val height = baseLayout.background?.frame?.height ?: 0
                    // The background frame size is multiplied by pixelScalingFactor, which is 1.0
                    // when no scaling applies. For example, 800x500 at 1.2 becomes 960x600. A
                    // missing frame size gives 0.
                    val scaledBitmap = Bitmap.createScaledBitmap(
                        bitmap,
                        (width.toFloat() * pixelScalingFactor).toInt(),
                        (height.toFloat() * pixelScalingFactor).toInt(),
                        true // Apply bilinear filtering for smoother result.
                    )
                    val bitmapDrawable = BitmapDrawable(fragment.resources, scaledBitmap)
                    bitmapDrawable.gravity = Gravity.CENTER
                    bitmapDrawable.setAntiAlias(true)
                    // With centered gravity, the bitmap is drawn at its scaled size in the middle
                    // of the container rather than stretched to fill it.
                    spreadSubView.background = bitmapDrawable
                }

                /**
                 * Add numerology layout, if available
                 */
                val numerology = spread.numerology?.split(",") ?: emptyList()

                var frameCounter = 0

                // Card index i uses card frame i, label frame i and numerology entry i, so all of
                // them must follow the order of the cards string.
                for ((index, card) in cards.withIndex()) {
                    val arcana = card.absoluteValue

                    /**
                     * We guard against array out of index bounds
                     * exceptions by preventing the rendering of
                     * more cards than the available frames.
                     */
                    if (index < frames.count()) {
                        frameCounter = index
                    } else {
                        /**
                         * Neither this nor any later position
                         * in the spread will be rendered.
                         */
                        return
                    }

                    // Spread card frame position
                    val frame = frames[frameCounter]
                    // Frame coordinates give the card's center in template pixels. A missing x or
                    // y falls back to 0, and a missing rotation to 0 degrees.
                    var x = frame.x?.toFloat() ?: 0.0f
                    var y = frame.y?.toFloat() ?: 0.0f
                    val r = frame.r ?: 0

                    if (scalingFactorApplied) {
                        // Each coordinate goes to CompiledSteps.scaleAbout with the template
                        // center, the factor and the container center, matching the scale applied
                        // to the card sizes.
                        x = CompiledSteps.scaleAbout(x, spreadCenterX, pixelScalingFactor, centerX)
                        y = CompiledSteps.scaleAbout(y, spreadCenterY, pixelScalingFactor, centerY)
                    }

                    val drawable = deckManager.getCardImage(arcana)
                    // shadows is shared across the whole loop. Once any card has alpha, that card
                    // and every later one are drawn without shadows, while earlier cards keep
                    // theirs.
                    var alpha = false

                    if (drawable is BitmapDrawable) {
                        // Only BitmapDrawable images are checked for transparency, so other
                        // drawable types keep alpha false.
                        alpha = drawable.bitmap.hasAlpha()

                        if (alpha) {
                            /**
                             * Turn off shadows if card has transparent background - alpha.
                             *
                             * In other words, if we've determined that a card uses transparency,
                             * the card edges won't match up with the shadow projections/badges.
                             */
                            shadows = false
                        }
                    }

                    if (shadows) {
                        // Set base card view - supports shadow effects
                        val cardView = MaterialCardView(fragment.requireContext(), null)
                        // Margins place the top-left corner so that the card's center lands on (x,
                        // y). For example, x=500 with width 144 gives leftMargin 428.
                        val cardParams = RelativeLayout.LayoutParams(cardWidth.toInt(), cardHeight.toInt())
                        cardParams.leftMargin = x.toInt() - (cardWidth / 2.0).toInt()
                        cardParams.topMargin = y.toInt() - (cardHeight / 2.0).toInt()
                        cardView.layoutParams = cardParams
                        cardView.cardElevation = cardView.resources.getDimension(R.dimen.default_card_elevation)
                        cardView.radius = cardView.resources.getDimension(R.dimen.default_corner_radius)
                        cardView.tag = arcana
                        // Cards above zero use the frame rotation, and any other value adds 180,
                        // so r=90 becomes 270. The rotation pivots on the view center by default.
                        cardView.rotation = if (card > 0) r.toFloat() else (r + 180.0f)

                        /**
                         * Set the actual card image as a child view that
                         * takes up the whole space of the base card view.
                         */
                        val imageView = ImageView(fragment.requireContext())
                        imageView.scaleType = ImageView.ScaleType.FIT_XY
                        imageView.setImageDrawable(drawable)
                        imageView.layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        cardView.addView(imageView)
                        spreadSubView.addView(cardView)
                    } else {
                        // Set base image view - doesn't support shadow effects
                        val imageView = ImageView(fragment.requireContext())
                        imageView.scaleType = ImageView.ScaleType.FIT_XY
                        imageView.setImageDrawable(drawable)
                        imageView.id = View.generateViewId()
                        val params = RelativeLayout.LayoutParams(
                            cardWidth.toInt(),
                            cardHeight.toInt()
                        )
                        params.leftMargin = x.toInt() - (cardWidth / 2.0f).toInt()
                        params.topMargin = y.toInt() - (cardHeight / 2.0f).toInt()
                        imageView.layoutParams = params
                        imageView.clipToOutline = true
                        imageView.tag = arcana

                        // Transparent cards get a transparent view background, so the backdrop
                        // shows through around their edges.
                        if (alpha) {
                            imageView.setBackgroundColor(Color.TRANSPARENT)
                        }

                        imageView.rotation = if (card > 0) r.toFloat() else (r + 180.0f)

                        spreadSubView.addView(imageView)
                    }

                    // Check if the spread labels (text) is available for this spread
                    if (labelFrames.count() != 0) {
                        // Check if the spread label frame position is available for this card
                        if (index < labelFrames.count()) {
                            // Labels use their own frame size, defaulting to 200x100. Their x and
                            // y must be set, or the !! throws.
                            val labelFrame = labelFrames[index]
                            var labelWidth = labelFrame.width ?: 200
                            var labelHeight = labelFrame.height ?: 100
                            var labelX = labelFrame.x!!.toFloat()
                            var labelY = labelFrame.y!!.toFloat()

                            if (scalingFactorApplied) {
                                // Label width is scaled to 90% of the plain factor, while height
                                // uses the full factor. For example, 200x100 at 1.2 becomes
                                // 216x120.
                                labelWidth = (labelWidth * pixelScalingFactor * 0.9f).toInt()
                                labelHeight = (labelHeight * pixelScalingFactor).toInt()
                                labelX = CompiledSteps.scaleAbout(labelX, spreadCenterX, pixelScalingFactor, centerX)
                                labelY = CompiledSteps.scaleAbout(labelY, spreadCenterY, pixelScalingFactor, centerY)
                            }

                            val labelTextView = TextView(fragment.requireContext())
                            val labelParams = RelativeLayout.LayoutParams(
                                labelWidth,
                                labelHeight
                            )
                            // Margins center the label box on its frame point, the same way as the
                            // cards.
                            labelParams.leftMargin = labelX.toInt() - (labelWidth / 2)
                            labelParams.topMargin = labelY.toInt() - (labelHeight / 2)
                            labelTextView.layoutParams = labelParams
                            labelTextView.setBackgroundColor(Color.TRANSPARENT)
                            labelTextView.setTextColor(tableClothFontColor)
                            labelTextView.text = labels[index]
                            labelTextView.gravity = Gravity.CENTER
                            labelTextView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                            labelTextView.setSingleLine(false)
                            // Lines are capped at the word count, to at most 3. "The Near Future"
                            // allows 3 lines, and "Past" allows 1.
                            labelTextView.maxLines = if (fragment.countWords(labels[index]) > 3) {
                                3
                            } else {
                                fragment.countWords(labels[index])
                            }

                            // # TODO: Rotate 180 degrees if the label belongs to a reverse card.
                            labelTextView.visibility = View.GONE
                            val density = fragment.requireContext().resources.displayMetrics.density
                            // Measures at the label width less 8 dp of padding, with unbounded
                            // height, to learn how tall the wrapped text is.
                            labelTextView.measure(
                                View.MeasureSpec.makeMeasureSpec((labelWidth - 8 * density).toInt(), View.MeasureSpec.EXACTLY), // subtracting 8 to leave some padding
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            )

                            // Center the label vertically on its frame and allow multi line expansion
                            val paramsLabel = labelTextView.layoutParams as RelativeLayout.LayoutParams
                            // The box takes the measured height and moves down by half the
                            // difference to stay centered. For example, with frame height 120 and
                            // measured height 60, topMargin grows by 30.
                            paramsLabel.height = labelTextView.measuredHeight
                            paramsLabel.topMargin += (labelHeight - labelTextView.measuredHeight) / 2

                            labelTextView.layoutParams = paramsLabel

                            if (r != 0) {
                                labelTextView.rotation = r.toFloat()
                            }

                            spreadSubView.addView(labelTextView)
                        }
                    }

                    // Check if numerology is available for this spread
                    val numerologyFrameList = baseLayout?.numerology?.frames ?: ArrayList()

                    // A null numerology string gives an empty list, which skips these views. Entry
                    // i is shown in numerology frame i.
                    if (numerology.count() != 0) {
                        // Check if the spread labels frame position is available for this card
                        if (index < numerologyFrameList.count()) {
                            val numerologyLabelFontSize = baseLayout?.numerology?.font?.size

                            val frameNumerology = numerologyFrameList[index]
                            // Unlike labels, every numerology box shares one size from the
                            // numerology dimensions, defaulting to 200x100.
                            var numerologyWidth = baseLayout?.numerology?.dimensions?.width ?: 200
                            var numerologyHeight = baseLayout?.numerology?.dimensions?.height ?: 100
                            val numerologyTextString = numerology[index]
                            // Frame x and y must be set, or the !! throws.
                            var numerologyX = frameNumerology.x!!.toFloat()
                            var numerologyY = frameNumerology.y!!.toFloat()

                            if (scalingFactorApplied) {
                                // Uses the same 90% width and full-height scaling as labels. For
                                // example, 200x100 at 1.2 becomes 216x120.
                                numerologyWidth = (numerologyWidth * pixelScalingFactor * 0.9f).toInt()
                                numerologyHeight = (numerologyHeight * pixelScalingFactor).toInt()
                                numerologyX = CompiledSteps.scaleAbout(numerologyX, spreadCenterX, pixelScalingFactor, centerX)
                                numerologyY = CompiledSteps.scaleAbout(numerologyY, spreadCenterY, pixelScalingFactor, centerY)
                            }

                            val numerologyTextView = TextView(fragment.requireContext())
                            val numerologyParams = RelativeLayout.LayoutParams(
                                numerologyWidth,
                                numerologyHeight
                            )

                            numerologyParams.leftMargin = numerologyX.toInt() - (numerologyWidth / 2)
                            numerologyParams.topMargin = numerologyY.toInt() - (numerologyHeight / 2)
                            numerologyTextView.layoutParams = numerologyParams
                            numerologyTextView.setBackgroundColor(Color.TRANSPARENT)
                            numerologyTextView.setTextColor(tableClothFontColor)
                            numerologyTextView.text = numerologyTextString
                            numerologyTextView.gravity = Gravity.CENTER
                            numerologyTextView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                            numerologyTextView.setSingleLine(false)
                            // Numerology text is held to one line, and uniform auto-size shrinks
                            // it to fit the box.
                            numerologyTextView.maxLines = 1

                            // # TODO: Rotate 180 degrees if the label belongs to a reverse card.
                            numerologyTextView.visibility = View.GONE
                            val density = fragment.requireContext().resources.displayMetrics.density
                            // Uses the same measuring and vertical centering as labels: width less
                            // 8 dp, with height taken from the measured text.
                            numerologyTextView.measure(
                                View.MeasureSpec.makeMeasureSpec((numerologyWidth - 8 * density).toInt(), View.MeasureSpec.EXACTLY), // subtracting 8 to leave some padding
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            )
                            // Center the label vertically on its frame and allow multi line expansion
                            val paramsLabel = numerologyTextView.layoutParams as RelativeLayout.LayoutParams
                            paramsLabel.height = numerologyTextView.measuredHeight
                            paramsLabel.topMargin += (numerologyHeight - numerologyTextView.measuredHeight) / 2
                            numerologyTextView.layoutParams = paramsLabel

                            if (r != 0) {
                                numerologyTextView.rotation = r.toFloat()
                            }

                            // This border drawable replaces the transparent background set
                            // earlier, so the border is what shows.
                            numerologyTextView.setBackgroundResource(R.drawable.numerology_label_textview_border)
                            spreadSubView.addView(numerologyTextView)
                        }
                    }
                }
            }
        }
    }
}
