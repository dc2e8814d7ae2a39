/*
 * Draws a saved tarot spread as card images, position labels and numerology values, each placed at
 * an absolute point inside a RelativeLayout, scaling the schema's design coordinates to the
 * container's real pixel size. The spread is either set directly or loaded by ID and cartomancy
 * type in onViewCreated. Drawing happens only once the spread is set and a global layout pass has
 * set viewReady, and displaySpreadView redraws only when the container size differs from the one
 * cached in lastHeight/lastWidth. Toolbar items flip stored preferences and update the views
 * already drawn, or navigate, share and delete. A main-thread Handler posts a delayed AI promotion
 * dialog, and onDestroyView clears the size cache, viewReady, that posted runnable and the layout
 * listener.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.SessionPreferences
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.core.DialogHelper
import app.core.ThemeColors
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.aiservices.AIServicesManager
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.forecasting.ForecastDayGuideFormat
import me.lanlavan.tarotnumerology.forecasting.ForecastDayPopUpFormat
import me.lanlavan.tarotnumerology.forecasting.Forecaster
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.SpreadSchema
import preferences.AppPreferences
import kotlin.math.abs
import app.spread.SpreadViewClickListener
import app.spread.AIPromoDismissListener
import unnamed.SwitchClickListener

/**
 * Relies on the Fragment lifecycle order: onAttach sets safeContext before onCreate and
 * onViewCreated use it, and onViewCreated sets safeNavController before any menu action or card
 * tap can navigate.
 */
class SpreadView : Fragment() {

    /**
     * Rebuilds every card, label and numerology view from scratch. It needs a non-null spread and
     * a laid-out container, and is called both from the global layout listener and from the
     * spread-load callback. Adding views triggers further layout passes, which reach this method
     * again and are stopped by the size check.
     */
    fun displaySpreadView(view: View) {
        val spreadViewContainer = view.findViewById<RelativeLayout>(R.id.spread_view_container)

        // Redraws only on a size change. With lastHeight and lastWidth at -1, the first call
        // always draws: a 1080x1620 container differs from -1x-1, so it is drawn and cached, and a
        // later pass still at 1080x1620 does nothing.
        if (lastHeight != spreadViewContainer.height || lastWidth != spreadViewContainer.width) {
            // Clears the cards and labels of any earlier size before the new ones are added; the
            // tracked label lists are cleared further down.
            spreadViewContainer.removeAllViews()
            lastHeight = spreadViewContainer.height
            lastWidth = spreadViewContainer.width
            // The layout is loaded for the container's current pixel size before format and layout
            // are read from the schema.
            val spreadSchema = SpreadSchema.getInstance(safeContext, spread!!.type)
            spreadSchema.loadSpreadLayout(spreadViewContainer.width, spreadViewContainer.height)

            // With no format or layout, nothing is drawn and the user is sent back. The cached
            // size is already updated above, so the same size does not raise this dialog a second
            // time.
            if (spreadSchema.format == null || spreadSchema.layout == null) {
                val msgTitle = getString(R.string.unknown_spread)
                val msgContent = getString(R.string.unknown_spread_explanation)
                // popBackStack with inclusive false returns to the graph's start destination and
                // keeps it on the stack; the explicit Unit makes the lambda's type () -> Unit.
                val okAction = {
                    safeNavController.popBackStack(safeNavController.graph.startDestination, false)
                    Unit
                }

                MaterialAlertDialogBuilder(safeContext).apply {
                    setTitle(msgTitle)
                    setMessage(msgContent)
                    setPositiveButton(safeContext.getString(R.string.ok)) { _, _ -> okAction() }
                }.create().show()
            } else {
                // The subtitle is set only when the host is an AppCompatActivity with a support
                // action bar; otherwise the safe calls skip it.
                activity.let { activity ->
                    val toolbar = (activity as? AppCompatActivity)?.supportActionBar
                    toolbar?.subtitle = spreadSchema.format?.name
                }

                val deckManager = DeckManager.Companion.getInstance(safeContext, spread!!.deck)
                val viewWidth = spreadViewContainer.width
                val viewHeight = spreadViewContainer.height
                val viewWidthF = viewWidth.toFloat()
                val viewHeightF = viewHeight.toFloat()
                val viewXCenter = viewWidthF / 2.0f
                val viewYCenter = viewHeightF / 2.0f
                // The layout's frame is the design space in which every card, label, numerology
                // and background coordinate is written. The !! requires the schema to supply it.
                val screenHeight = spreadSchema.layout?.frame?.height!!
                val screenWidth = spreadSchema.layout?.frame?.width!!
                val screenHeightF = screenHeight.toFloat()
                val screenWidthF = screenWidth.toFloat()
                val screenXCenter = screenWidthF / 2.0f
                val screenYCenter = screenHeightF / 2.0f
                val options = deckManager.deck.visualEffects

                // Picks one uniform factor. Example: frame 1000x1500 and view 1080x1620 both give
                // a ratio*10 of 15, so the factor is the height factor, 1620/1500 = 1.08. The
                // ratios are truncated to tenths, so a view of ratio 1.59 still matches a frame of
                // 1.50 and uses the height factor.
                val (isScalingRequired, scaleFactor) = if (screenHeight == viewHeight && screenWidth == viewWidth) {
                    // No scaling required as dimensions match
                    false to 1.0f
                } else if ((viewHeightF / viewWidthF * 10.0f).toInt() == (screenHeightF / screenWidthF * 10.0f).toInt()) {
                    // Maintain proportions by using height as reference
                    true to (viewHeightF / screenHeight.toFloat())
                } else {
                    // For clearly different proportions the smaller factor wins, so the scaled
                    // frame fits both ways. Example: view 1080x1920 against frame 1000x1500 gives
                    // height 1.28 and width 1.08, so 1.08 is used.
                    if (viewHeightF / screenHeight.toFloat() < viewWidthF / screenWidth.toFloat()) {
                    // Scale based on height
                        true to (viewHeightF / screenHeight.toFloat())
                    } else {
                    // Scale based on width
                        true to (viewWidthF / screenWidth.toFloat())
                    }
               }
                // One frame per card position. When the layout has none, the loop below stops at
                // the first card and no card is drawn.
                val frames = spreadSchema.layout!!.cards?.frames ?: ArrayList()

                // The card size is given in design units and is shared by all positions; it is 0
                // when missing.
                var frameWidth = spreadSchema.layout!!.cards?.dimensions?.width?.toFloat() ?: 0.0f
                var frameHeight = spreadSchema.layout!!.cards?.dimensions?.height?.toFloat() ?: 0.0f

                // The size scales by the same factor as the positions. When no scaling is needed
                // the factor is 1, so skipping the multiply changes nothing.
                if (isScalingRequired) {
                    frameWidth *= scaleFactor
                    frameHeight *= scaleFactor
                }

                // Extract card numbers
                val cards = spread!!.cards.split(",").map(String::toInt)

                // Once a card image with transparency is found, shadows stay off for the remaining cards
                var showShadows = AppPreferences.sharedPreferences.getBoolean("ShadowEffects", true) &&
                  (options?.shadows?.enabled ?: true)
                // Read once per draw and applied to both labels and numerology values. The menu
                // toggle later changes the visibility of those views directly, without a redraw.
                val showLabels = AppPreferences.sharedPreferences.getBoolean("SpreadCardLabelling", true)

                // The table-cloth check picks both the background and fontColor, so every label
                // and numerology value uses the text colour that matches that background.
                val spreadBackground = view.findViewById<FrameLayout>(R.id.spread_view_background)
                val nativeTableCloth = deckManager.deck.tableCloths

                // A val that is assigned exactly once in either branch below.
                val fontColor: Int

                if (nativeTableCloth != null && nativeTableCloth.isNotEmpty()) {
                  spreadBackground.background = deckManager.tableClothBackgroundDrawable
                  fontColor = deckManager.tableClothFontColor
                } else {
                  spreadBackground.setBackgroundColor(ContextCompat.getColor(safeContext, R.color.default_background_off_white))
                  fontColor = ContextCompat.getColor(safeContext, R.color.black)
                }

                val labelText = spreadSchema.layout!!.labels?.text ?: ArrayList()
                val labelFrames = spreadSchema.layout!!.labels?.frames ?: ArrayList()
                // The optional background image is read from the assets folder spread_backgrounds
                // and resized to its design frame times scaleFactor. Example: an 800x600 frame at
                // 1.08 gives 864x648.
                val cardBackground = spreadSchema.layout!!.background
                if (cardBackground != null) {
                    // A layout that declares a background must also name its file, because of the
                    // !!.
                    val path = spreadSchema.layout!!.background?.filename!!
                    val istr = safeContext.assets.open("spread_backgrounds/$path")
                    var bmp = BitmapFactory.decodeStream(istr)
                    istr.close()
                    bmp = Bitmap.createScaledBitmap(bmp, ((spreadSchema.layout!!.background?.frame?.width ?: 0).toFloat() * scaleFactor).toInt(), ((spreadSchema.layout!!.background?.frame?.height ?: 0) * scaleFactor).toInt(), true)
                    val bckgd = BitmapDrawable(resources, bmp)
                    // Centre gravity draws the bitmap at its own scaled size in the middle of the
                    // container instead of stretching it to fill.
                    bckgd.gravity = Gravity.CENTER
                    bckgd.setAntiAlias(true)
                    spreadViewContainer.background = bckgd
                }

                // Split the numerology string into a list using a comma as the delimiter
                val numerologyLabels = spread!!.numerology?.split(",") ?: emptyList()


                // Numerology values are shown only when the comma-separated list has exactly one
                // entry per numerology frame. Example: "7,11,22" with three frames shows three
                // values, while the same list with two frames shows none.
                val numerologyFrames = spreadSchema.layout!!.numerology?.frames ?: ArrayList()
                var numerologyText: ArrayList<String>? = null
                if (numerologyLabels.isNotEmpty() && numerologyFrames.size == numerologyLabels.size) {
                    numerologyText = ArrayList(numerologyLabels)
                }

                // One listener is shared by every card. It reads the tapped view's tag, which each
                // card sets to its absolute deck number, so a reversed card opens the same card as
                // an upright one.
                val cardClickListener = View.OnClickListener { cardClickListener(it.tag as Int?) }
                // Clear the existing lists
                labelViews.clear()
                // Both lists now hold only the views of this draw, so the label toggle never
                // touches views already removed.
                numerologyViews.clear()

                // Cards are read in order, and the index selects the matching card frame, label
                // frame and numerology frame. Extra cards beyond the frame count are dropped by
                // the break.
                for ((index, cardNumber) in cards.withIndex()) {
                    // A negative number marks a reversed card. The sign is used only for the 180
                    // degree rotation; the deck lookup and the tag use the absolute value.
                    val absoluteCardNumberInDeck = abs(cardNumber)
                    if (index >= frames.size) {
                        break
                    }

                    val frame = frames[index]
                    // The frame gives the card's centre point in design units, and r is its
                    // rotation in degrees, 0 when absent.
                    var x = frame.x?.toFloat() ?: 0.0f  // cardX
                    var y = frame.y?.toFloat() ?: 0.0f  // cardY
                    val r = frame.r ?: 0

                    if (isScalingRequired) {
                        // Scales about the centre, so the design centre maps onto the view centre.
                        // Example: design width 1000, view width 1080, factor 1.08, x = 200 gives
                        // 540 + (200 - 500) * 1.08 = 216.
                        x = viewXCenter + ((x - screenXCenter) * scaleFactor)
                        y = viewYCenter + ((y - screenYCenter) * scaleFactor)
                    }

                    // The image comes from the absolute card number.
                    val drawable = deckManager.getCardImage(absoluteCardNumberInDeck)
                    var hasTransparency = false

                    // Only bitmap drawables are tested for alpha; any other drawable type counts
                    // as opaque.
                    if (drawable is BitmapDrawable) {
                        hasTransparency = drawable.bitmap.hasAlpha()
                        if (hasTransparency) {
                            showShadows = false
                        }
                    }

                    // With shadows, a MaterialCardView supplies the elevation and rounded corners
                    // and holds a full-size ImageView. The click listener and tag sit on the card
                    // view, so a tap anywhere on the card is handled.
                    if (showShadows) {
                        val cardLayout = MaterialCardView(safeContext).apply {
                            layoutParams = RelativeLayout.LayoutParams(
                              frameWidth.toInt(),
                              frameHeight.toInt()
                            ).apply {
                                // The margins place the card's centre on (x, y). Example: x = 216
                                // and a width of 108 give leftMargin 162. Cards near an edge can
                                // get negative margins.
                                leftMargin = x.toInt() - (frameWidth / 2.0f).toInt()
                                topMargin = y.toInt() - (frameHeight / 2.0f).toInt()
                            }
                            cardElevation = resources.getDimension(R.dimen.default_card_elevation)
                            radius = resources.getDimension(R.dimen.default_corner_radius)
                            isClickable = true
                            setOnClickListener(cardClickListener)
                            tag = absoluteCardNumberInDeck
                            // Rotation turns about the view's centre. A reversed card adds 180: r
                            // = 90 with card -5 gives 270.
                            rotation = if (cardNumber > 0) { r.toFloat() } else { r.toFloat() + 180.0f }
                        }
                        val cardImage = ImageView(safeContext).apply {
                            scaleType = ImageView.ScaleType.FIT_XY
                            setImageDrawable(drawable)
                            layoutParams = FrameLayout.LayoutParams(
                              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        }
                        cardLayout.addView(cardImage)
                        spreadViewContainer.addView(cardLayout)  // Adding cardLayout to container, not cardImage
                    } else {
                        // Without shadows, the bare ImageView is the card itself and carries the
                        // listener, tag and rotation directly.
                        val cardLayout = ImageView(safeContext).apply {
                            scaleType = ImageView.ScaleType.FIT_XY
                            setImageDrawable(drawable)
                            id = View.generateViewId()
                            layoutParams = RelativeLayout.LayoutParams(
                              frameWidth.toInt(),
                              frameHeight.toInt()
                            ).apply {
                                leftMargin = x.toInt() - (frameWidth / 2.0f).toInt()
                                topMargin = y.toInt() - (frameHeight / 2.0f).toInt()
                            }
                            // Round the corners of the card via the clipToOutline
                            clipToOutline = true
                            setOnClickListener(cardClickListener)
                            // A card image with alpha gets a transparent view background, so
                            // nothing shows through the see-through parts of the image.
                            if (hasTransparency) {
                                setBackgroundColor(Color.TRANSPARENT)
                            }
                            tag = absoluteCardNumberInDeck
                            rotation = if (cardNumber > 0) { r.toFloat() } else { r.toFloat() + 180.0f }
                        }
                        spreadViewContainer.addView(cardLayout)
                    }

                    // Add the label for the card, if applicable
                    if (labelFrames.size != 0) {
                      // A label is drawn only for positions that have a label frame. labelText is
                      // read with the same index, so it must hold at least as many entries as
                      // labelFrames.
                      if (index < labelFrames.size) {
                        // The size defaults to 200x100 design units when missing, but x and y are
                        // required by the !!.
                        var labelWidth = labelFrames[index].width ?: 200
                        var labelHeight = labelFrames[index].height ?: 100
                        var labelX = labelFrames[index].x!!.toFloat()
                        var labelY = labelFrames[index].y!!.toFloat()

                        if (isScalingRequired) {
                            // The scaled sizes are truncated to whole pixels: 200 * 1.08 = 216.
                            labelWidth = (labelWidth * scaleFactor).toInt()
                            labelX = viewXCenter + ((labelX - screenXCenter) * scaleFactor)
                            labelY = viewYCenter + ((labelY - screenYCenter) * scaleFactor)
                            labelHeight = (labelHeight * scaleFactor).toInt()
                        }

                        val cardLabel = TextView(safeContext).apply {
                            layoutParams = RelativeLayout.LayoutParams(labelWidth, labelHeight).apply {
                                // The label is centred on its point, in the same way as the cards.
                                leftMargin = labelX.toInt() - labelWidth / 2
                                topMargin = labelY.toInt() - labelHeight / 2
                            }
                            setBackgroundColor(Color.TRANSPARENT)
                            setTextColor(fontColor)
                            // Uniform auto-sizing shrinks the text so that it fits the label's
                            // bounds.
                            setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                            text = labelText[index]
                            gravity = Gravity.CENTER
                            setSingleLine(false)

                            // The line count follows the word count, capped at 3. "The Past"
                            // allows 2 lines, a six-word label allows 3, and an empty label gives
                            // 0.
                            maxLines = when {
                                countWords(labelText[index]) > 3 -> 3
                                else -> countWords(labelText[index])
                            }

                            // A hidden label is still added and tracked, so the menu toggle can
                            // show it again without a redraw.
                            visibility = if (showLabels) View.VISIBLE else View.GONE

                            // Measure the text
                            measure(
                                View.MeasureSpec.makeMeasureSpec((labelWidth - (8 * resources.displayMetrics.density)).toInt(), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                            )

                            // Set the layout parameters for the TextView
                            val lp = (layoutParams as RelativeLayout.LayoutParams).apply {
                                // The height shrinks to the measured text height, and the top
                                // moves by half the difference so the label stays centred on
                                // labelY. Example: 100 tall and measured 60 moves it down 20; a
                                // taller measure moves it up.
                                height = measuredHeight
                                val absoluteTopMargin = topMargin // the top margin set earlier
                                topMargin = absoluteTopMargin + (labelHeight - measuredHeight) / 2
                            }
                            layoutParams = lp
                            // A label takes the frame's rotation but not the extra 180 of a
                            // reversed card, so its text keeps the position's orientation.
                            if (r != 0) {
                                rotation = r.toFloat()
                            }
                        }

                        spreadViewContainer.addView(cardLabel)
                        // Tracked so the card-labels menu toggle can show or hide it.
                        labelViews.add(cardLabel)
                      }
                    }

                    // Add the numerology value for the card, if applicable
                    if (numerologyText != null && numerologyFrames.size == numerologyText.size) {
                        if (index < numerologyFrames.size) {
                            val numerologyFrame = numerologyFrames[index]
                            var width = spreadSchema.layout!!.numerology?.dimensions?.width ?: 200
                            var height = spreadSchema.layout!!.numerology?.dimensions?.height ?: 100
                            // This local value shadows the outer list of the same name and holds
                            // the single value for this index.
                            val numerologyText = numerologyLabels[index]
                            var numerologyX = numerologyFrame.x!!.toFloat()
                            var numerologyY = numerologyFrame.y!!.toFloat()

                            if (isScalingRequired) {
                                // The width gets an extra 0.9 factor. Example: 200 * 1.08 * 0.9 =
                                // 194.4, which becomes 194 pixels.
                                width = (width * scaleFactor * 0.9f).toInt()
                                height = (height * scaleFactor).toInt()
                                numerologyX = viewXCenter + ((numerologyX - screenXCenter) * scaleFactor)
                                numerologyY = viewYCenter + ((numerologyY - screenYCenter) * scaleFactor)
                            }

                            val cardNumerology = TextView(safeContext).apply {
                              layoutParams = RelativeLayout.LayoutParams(width, height).apply {
                                  leftMargin = numerologyX.toInt() - width / 2
                                  topMargin = numerologyY.toInt() - height / 2
                              }

                              setBackgroundColor(Color.TRANSPARENT)
                              setTextColor(fontColor)

                              text = numerologyText
                              gravity = Gravity.CENTER
                              setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                              setSingleLine(false)
                              maxLines = 1
                              visibility = if (showLabels) View.VISIBLE else View.GONE

                              // Measure the text
                              measure(
                                  View.MeasureSpec.makeMeasureSpec((width - (8 * resources.displayMetrics.density)).toInt(), View.MeasureSpec.EXACTLY),
                                  View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                              )

                              // Set the layout parameters for the TextView
                              val lp = (layoutParams as RelativeLayout.LayoutParams).apply {
                                  // Uses this.height for the layout params, because the bare name
                                  // height here refers to the local design height used in the
                                  // centring step below.
                                  this.height = measuredHeight
                                  val absoluteTopMargin = topMargin // the top margin set earlier
                                  topMargin = absoluteTopMargin + (height - measuredHeight) / 2
                              }
                              layoutParams = lp
                              if (r != 0) {
                                  rotation = r.toFloat()
                              }

                              // This border resource replaces the transparent colour set above,
                              // because the later background call wins.
                              setBackgroundResource(R.drawable.numerology_label_textview_border)

                              // The value is split on single spaces, and only a value with exactly
                              // two parts becomes clickable; any other value has no listener.
                              val numerologyParts = numerologyText.split(" ")
                              if(numerologyParts.size == 2) {
                                setOnClickListener(SwitchClickListener(numerologyParts, 6, this@SpreadView))
                              }
                            }

                            spreadViewContainer.addView(cardNumerology)
                            // Tracked with the labels, so the same menu toggle shows or hides the
                            // numerology values.
                            numerologyViews.add(cardNumerology)
                        }
                    }
                }

                // The question window opens after the cards are drawn, only when the preference is
                // on and the question is non-empty. Each redraw for a new container size can open
                // it again.
                val showSpreadWindow = AppPreferences.sharedPreferences.getBoolean("DisplaySpreadWindow", false)
                val spreadQuestion = spread!!.question
                if (showSpreadWindow && spreadQuestion != null && spreadQuestion.isNotEmpty()) {
                    // A question equal to the spread format's name does not open the window.
                    if (spread!!.question != spreadSchema.format?.name) {
                        showQuestionDialog()
                    }
                }
            }
        }
    }

    /**
     * Set in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var safeContext: Context
    /**
     * Set in onViewCreated from the fragment's NavController and used by every navigation in this
     * class.
     */
    lateinit var safeNavController: NavController
    private lateinit var savedSpreads: SavedSpreadsManager
    private lateinit var aiServicesManager: AIServicesManager
    /**
     * The view returned by onCreateView; the load callback and the layout listener pass it to
     * displaySpreadView.
     */
    lateinit var rootView: View
    /**
     * Either set from outside before the view is created, or filled in by the asynchronous load in
     * onViewCreated.
     */
    @JvmField var spread: Spread? = null

    /**
     * Becomes true on the first global layout and goes back to false in onDestroyView; the load
     * callback draws only while it is true.
     */
    var viewReady = false
    private val labelViews: ArrayList<TextView> = ArrayList()
    private val numerologyViews: ArrayList<TextView> = ArrayList()

    /**
     * The -1 values make the first draw always run. They are reset in onDestroyView so that a
     * recreated view draws again.
     */
    private var lastHeight = -1
    private var lastWidth = -1
    /**
     * Runs the delayed promotion on the main thread; its pending callback is removed in
     * onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())
    private lateinit var showMessageRunnable: Runnable
    /**
     * Chosen before the runnable is posted and read when it runs, to pick the dialog's text and
     * identifier.
     */
    @JvmField var promoType = AIPromoType.Intro
    /**
     * Returns the current promoType on every read.
     */
    val bralaRiaState get() = promoType
    /**
     * Kept so the same listener instance can be removed when the view is destroyed.
     */
    @JvmField var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Splits on runs of whitespace and drops empty pieces, so "  a b " counts 2 and "" counts 0.
     */
    private fun countWords(text: String): Int {
        return text.split("\\s+".toRegex()).filter { it.isNotEmpty() }.size
    }

    /**
     * Shows the spread's question in a plain Dialog built from a custom layout, centred and sized
     * to 85% of the screen width.
     */
    private fun showQuestionDialog() {
        val dialog = Dialog(safeContext)

        dialog.setContentView(R.layout.dialog_spread_question)

        val textView = dialog.findViewById<TextView>(R.id.dialog_spread_question_text)

        textView.text = spread!!.question

        // The setLayout in the apply block below runs later and replaces this MATCH_PARENT width.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val closeButton = dialog.findViewById<ImageView>(R.id.dialog_spread_question_close_button)

        closeButton.setOnClickListener { dialog.dismiss() }

        dialog.window?.apply {
            val desiredWidthPercentage = 0.85
            // Example: a 1080 pixel wide screen gives a dialog 918 pixels wide.
            val desiredWidth = (resources.displayMetrics.widthPixels * desiredWidthPercentage).toInt()
            setLayout(desiredWidth, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp = attributes
            lp.gravity = Gravity.CENTER
            attributes = lp
        }

        dialog.show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored here so that onCreate and every later callback have a context.
        this.safeContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The instance returned here is discarded; the field is assigned in onViewCreated.
        AIServicesManager.getInstance(safeContext)
    }

    /**
     * Builds the menu and sets the titles of both toggle items to the on or off string, each
     * formatted with the item's own title, to match the stored preferences.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_toolbar_spread_view, menu)

        val readerMenuItem = menu.findItem(R.id.spread_readers_button)
        val view = layoutInflater.inflate(R.layout.toolbar_reader_icon_red_badged, null)
        // The reader item uses a custom action view with an "AI" badge. Clicks on an action view
        // do not reach onOptionsItemSelected, so the view gets its own listener.
        readerMenuItem.actionView = view
        val notificationBadge: TextView = view.findViewById(R.id.notification_badge)
        notificationBadge.text = "AI"
        view.setOnClickListener(SpreadViewClickListener(this, 1))

        val showCardLabelsMenuItem = menu.findItem(R.id.spread_menu_card_labels_status)
        val showCardLabelsTitle = getString(R.string.card_labels)
        if (AppPreferences.sharedPreferences.getBoolean("SpreadCardLabelling", true)) {
            showCardLabelsMenuItem.title = getString(R.string.on, showCardLabelsTitle)
        } else {
            showCardLabelsMenuItem.title = getString(R.string.off, showCardLabelsTitle)
        }

        val displayQuestionMenuItem = menu.findItem(R.id.spread_menu_display_question_status)
        val displayQuestionTitle = getString(R.string.display_question)
        if (AppPreferences.sharedPreferences.getBoolean("DisplaySpreadWindow", false)) {
            displayQuestionMenuItem.title = getString(R.string.on, displayQuestionTitle)
        } else {
            displayQuestionMenuItem.title = getString(R.string.off, displayQuestionTitle)
        }

        val deleteSpreadMenuItem = menu.findItem(R.id.spread_menu_delete_spread)

        // Tint the icon
        deleteSpreadMenuItem.icon?.let {
            // The delete item's icon and its title are tinted with the same colour so that the
            // item stands out.
            DrawableCompat.setTint(it, ContextCompat.getColor(safeContext, R.color.purchase_color_start))
            deleteSpreadMenuItem.icon = it
        }

        // Tint the title
        val menuItemTitle = deleteSpreadMenuItem.title
        val spannableTitle = SpannableString(menuItemTitle)
        val color = ContextCompat.getColor(safeContext, R.color.purchase_color_start)
        // The span covers the whole title.
        spannableTitle.setSpan(ForegroundColorSpan(color), 0, spannableTitle.length, 0)
        deleteSpreadMenuItem.title = spannableTitle
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Kept in rootView so that callbacks outside the layout pass can draw into it.
        rootView = inflater.inflate(R.layout.fragment_spread_view, container, false)
        return rootView
    }

    // Handle toolbar menu items
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item returns true; any other item falls through to the super call.
        when (item.itemId) {
            // Consumed here with no action; taps are handled by the action view's own listener.
            R.id.spread_readers_button -> {
                return true
            }
            // Editing the question and editing the notes go to the same editor destination.
            // editItem 0 selects the question and 1 the notes, and both pass the spread's
            // timestampId and cartomancy type.
            R.id.spread_menu_edit_question -> {
                val args = Bundle()
                args.putInt("editItem", 0)
                args.putLong("spreadID", spread!!.timestampId)
                args.putSerializable("cartomancy", spread!!.cartomancy)
                safeNavController.navigate(R.id.action_spreadView_to_nav_graph_text_editor, args)
                return true
            }
            R.id.spread_menu_edit_notes -> {
                val args = Bundle()
                args.putInt("editItem", 1)
                args.putLong("spreadID", spread!!.timestampId)
                args.putSerializable("cartomancy", spread!!.cartomancy)
                safeNavController.navigate(R.id.action_spreadView_to_nav_graph_text_editor, args)
                return true
            }
            R.id.spread_menu_card_labels_status -> {
                // The stored flag is inverted, saved asynchronously, reflected in the item title,
                // and applied to the tracked views without redrawing.
                val showLabels = !AppPreferences.sharedPreferences.getBoolean("SpreadCardLabelling", true)

                val editor = AppPreferences.sharedPreferences.edit()
                editor.putBoolean("SpreadCardLabelling", showLabels)
                editor.apply()

                val showCardLabelsTitle = getString(R.string.card_labels)
                if (showLabels) {
                    item.title = getString(R.string.on, showCardLabelsTitle)
                } else {
                    item.title = getString(R.string.off, showCardLabelsTitle)
                }

                for (labelView in labelViews) {
                    labelView.visibility = if (showLabels) View.VISIBLE else View.GONE
                }

                for (numerologyView in numerologyViews) {
                    numerologyView.visibility = if (showLabels) View.VISIBLE else View.GONE
                }

                return true
            }
            R.id.spread_menu_display_question_status -> {
                // The question window opens only when the setting is switched on; switching it off
                // closes nothing.
                val displayQuestion = !AppPreferences.sharedPreferences.getBoolean("DisplaySpreadWindow", false)

                val editor = AppPreferences.sharedPreferences.edit()
                editor.putBoolean("DisplaySpreadWindow", displayQuestion)
                editor.apply()

                val displayQuestionTitle = getString(R.string.display_question)
                if (displayQuestion) {
                    item.title = getString(R.string.on, displayQuestionTitle)
                } else {
                    item.title = getString(R.string.off, displayQuestionTitle)
                }
                if (displayQuestion) {
                    showQuestionDialog()
                }

                return true
            }
            R.id.spread_menu_share_spread -> {
                val savedSpreads = SavedSpreadsManager.getInstance(safeContext)
                // The spread is written to a shareable file and sent with ACTION_SEND.
                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the stream URI.
                val fileUri = savedSpreads.createShareableSpreadFile(spread!!, "MySpread.spread")
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, fileUri)
                    type = "application/json"
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                startActivity(Intent.createChooser(shareIntent, "Share spread file using"))
                return true
            }
            R.id.spread_menu_deck_settings_info -> {
                val args = Bundle()
                args.putInt("deckID", spread!!.deck)
                safeNavController.navigate(R.id.action_spreadView_to_nav_graph_deck_view, args)
                return true
            }
            R.id.spread_menu_delete_spread -> {
                // Deletion happens only after the user confirms with the positive button.
                MaterialAlertDialogBuilder(safeContext).apply {
                    setMessage("Are you sure you want to delete this spread?")
                    setPositiveButton(getString(R.string.yes)) { _, _ -> deleteSpread() }
                    setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
                }.create().show()
                return true
            }
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Gets the nav controller, toolbar and managers first, then loads the spread if none is set,
     * then registers the layout listener. The early return below for missing arguments also skips
     * registering the listener, so nothing is drawn in that case.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        safeNavController = findNavController()
        val activity = activity
        val appBar = activity?.findViewById<Toolbar>(R.id.toolbar)
        appBar?.title = "Your Spread"
        // The toolbar's navigation icon pops one entry off the back stack.
        appBar?.setNavigationOnClickListener { safeNavController.popBackStack() }
        savedSpreads = SavedSpreadsManager.getInstance(safeContext)
        aiServicesManager = AIServicesManager.getInstance(safeContext)

        // Show delayed AI message
        showMessageRunnable = Runnable { showMessageRunnableHandler() }

        if (spread == null) {
            // The ID defaults to -1. The load needs both a non-negative ID and a cartomancy
            // argument of type TarotDeckCartomancyType.
            var spreadID: Long = -1
            arguments?.let {
                spreadID = it.getLong("spreadID",-1)
            }
            val cartomancyType = arguments?.get("cartomancy").let {
                if (arguments != null && arguments!!.containsKey("cartomancy") && it is TarotDeckCartomancyType) {
                    it
                } else {
                    null
                }
            }
            if (spreadID < 0 || cartomancyType == null) {
                return
            }
            // A null result does nothing. A loaded spread is drawn at once if the layout has
            // already happened; otherwise the layout listener draws it later.
            savedSpreads.getSpreadForID(cartomancyType, spreadID) { spread: Spread? ->
                spread?.let {
                    this@SpreadView.spread = spread
                    if (viewReady) {
                        displaySpreadView(rootView)
                    }
                    // The AI promotion is considered only for spreads with size above 2 and a null
                    // timescale.
                    if (this@SpreadView.spread!!.size > 2) {
                        if (this@SpreadView.spread!!.timescale == null) {
                            // Pre-increment: this load is counted before the comparison. The intro
                            // shows only after the count passes 2 and only while
                            // "oneTimePromptTryBralaRia" is not recorded. Nothing here records
                            // that event.
                            val userMeetsAndExceedsQuota = if (++aiServicesManager.pendingCount > 2) {
                                // With no stored event set, no one-time events exist, so the intro
                                // qualifies. Example: pendingCount going from 2 to 3 passes the
                                // threshold and then depends only on this check.
                                val eventSet = SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", null)
                                if (eventSet != null) {
                                    !eventSet.contains("oneTimePromptTryBralaRia")
                                } else {
                                    true
                                }
                            } else {
                                false
                            }

                            // The intro takes priority. Otherwise the free reminder is posted only
                            // with an active subscription, and if neither applies nothing is
                            // posted. Both wait 1500 ms.
                            if (userMeetsAndExceedsQuota) { // Display intro AI reader message
                                promoType = AIPromoType.Intro
                                handler.postDelayed(showMessageRunnable, 1500)
                            } else {
                                if (aiServicesManager.hasActiveSubscription) {
                                    promoType =
                                      AIPromoType.FreeReminder
                                    handler.postDelayed(
                                      showMessageRunnable,
                                      1500,
                                    )
                                }
                            }
                        }
                    }

                    // A membership test: indexOf returns -1 for a spread type not in the list.
                    val forecastSpreadIDs = listOf(371, 365, 375, 512, 511)
                    if (forecastSpreadIDs.indexOf(this@SpreadView.spread!!.type) > -1) {
                        val showMsg: Boolean
                        val eventSet =  SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", null)
                        // The one-time prompt shows when no events are stored or when this key is
                        // absent.
                        showMsg = if (eventSet != null) {
                            !eventSet.contains("oneTimePromptDailyForecasts")
                        } else {
                            true
                        }

                        if (showMsg) {
                            val forecastMsgTitle = getString(R.string.your_daily_forecast)
                            val forecastMessage = getString(R.string.one_time_prompt_for_daily_forecast_notifications)
                            // Starts a chain of dialogs. The answer is recorded as a one-time
                            // event either way. Yes turns on forecast notifications and cleans up
                            // old forecasts. The pop-up format dialog follows, and, unless Off is
                            // chosen, the guide format dialog.
                            DialogHelper.showYesNoDialog(safeContext, forecastMsgTitle, forecastMessage, ThemeColors.colorPink, ThemeColors.colorPurple, ThemeColors.colorBlue) { result ->
                                val currentEvents = SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", HashSet()) ?: HashSet()
                                // A new set is written, because the set returned by
                                // SharedPreferences must not be changed in place.
                                val newEvents = HashSet<String>(currentEvents).apply { add("oneTimePromptDailyForecasts") }
                                SessionPreferences.sharedPreferences.edit().putStringSet("oneTimeEvents", newEvents).apply()

                                if (result) {
                                    val editor = AppPreferences.sharedPreferences.edit()
                                    editor.putBoolean("DailyForecastNotifications", true)
                                    editor.apply()
                                    Forecaster.cleanUpOldForecasts(safeContext)
                                }

                                val forecastFormatTitle = getString(R.string.one_time_prompt_for_forecast_popup)
                                DialogHelper.showForecastDayPopUpDialog(safeContext, forecastFormatTitle) { obj: ForecastDayPopUpFormat? ->
                                    obj?.let {
                                        val editor = AppPreferences.sharedPreferences.edit()
                                        editor.putInt("DailyForecastPopUpFormat", it.value)
                                        editor.apply()
                                        if (it != ForecastDayPopUpFormat.Off) {
                                            // Cleanup runs at most once in the chain: after a yes
                                            // answer it has already run above.
                                            if (!result) {
                                                Forecaster.cleanUpOldForecasts(safeContext)
                                            }
                                            val guideFormatTitle = getString(R.string.pick_a_format_for_your_daily_forecast_guide)
                                            DialogHelper.showForecastDayGuideDialog(safeContext, guideFormatTitle) { guideFormat: ForecastDayGuideFormat? ->
                                                guideFormat?.let { format ->
                                                    val guideEditor = AppPreferences.sharedPreferences.edit()
                                                    guideEditor.putInt("DailyForecastGuideFormat", format.value)
                                                    guideEditor.apply()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Fires on every global layout pass. Repeat calls are cheap because displaySpreadView
        // returns early while the size is unchanged.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            viewReady = true
            if (spread != null) {
                displaySpreadView(rootView)
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        layoutListener = listener

        // Observe the view lifecycle to remove the listener
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // Runs when the view lifecycle is destroyed, so the listener goes away together
                // with the view.
                layoutListenerView(view)
            }
        })
    }

    /**
     * Prefers the decor view's observer and falls back to the view when there is no activity. The
     * isAlive check avoids the IllegalStateException that a dead observer throws.
     */
    private fun layoutListenerView(view: View) {
        // Remove GlobalLayoutListener to prevent memory leak. It sits on the window's observer;
        // a view already taken out of the window hands back a new, empty one.
        (activity?.window?.decorView ?: view).viewTreeObserver.apply { if (isAlive && layoutListener != null) { removeOnGlobalLayoutListener(layoutListener) }}
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The same removal is repeated here, guarded the same way, so it is done even if the
        // lifecycle observer has not run yet.
        activity?.window?.decorView?.viewTreeObserver?.apply { if (isAlive) { layoutListener?.let { removeOnGlobalLayoutListener(it) } } }
        // The size cache is reset so a recreated view draws, and viewReady goes false so a late
        // load callback does not draw into the old root view.
        lastHeight = -1
        lastWidth = -1
        viewReady = false
        // Remove callbacks for the Runnable
        handler.removeCallbacks(showMessageRunnable)
    }

    /**
     * Opens the card view for the tapped card
     */
    private fun cardClickListener(cardNumber: Int?) {
        val args = Bundle()
        args.putInt("deckID", spread!!.deck)
        // The tag set on each card holds its absolute deck number; the !! requires that the tag is
        // present.
        args.putInt("cardID", cardNumber!!)
        safeNavController.navigate(R.id.action_spreadView_to_nav_graph_card_guide, args)
    }

    private fun deleteSpread() {
        MaterialAlertDialogBuilder(safeContext).apply {
            setMessage(getString(R.string.spread_deleted))
            setPositiveButton(getString(R.string.ok)) { _, _ -> spreadDeletedOKButton() }
        }.create().show()
        // Deletion runs right after the notice is shown and does not wait for OK; OK only
        // navigates away.
        savedSpreads.deleteSpread(spread!!)
    }

    // Spread Deleted - Main Navigation
    private fun spreadDeletedOKButton() {
        // Returns to the graph's start destination and keeps it, since inclusive is false.
        safeNavController.popBackStack(safeNavController.graph.startDestination, false)
    }

    private fun showMessageRunnableHandler() {
        // Does nothing once the fragment is no longer attached to an activity.
        activity?.let {
            val msgText: String
            // The when sets the title and message together. Any promoType other than Intro and
            // FreeReminder gets the generic texts.
            val dlgTitle = when (promoType) {
                AIPromoType.Intro -> {
                    msgText = getString(R.string.try_spread_reading_description)
                    getString(R.string.tarot_reading_assistant)
                }
                AIPromoType.FreeReminder -> {
                    // The reminder message is filled with the remaining quota and the total quota,
                    // both as strings.
                    msgText = getString(R.string.reader_free_reminder_description, aiServicesManager.getQuotaRemaining().toString(), aiServicesManager.getQuotaAmount().toString())
                    getString(R.string.free_ai_message_promotion_title)
                }
                else -> {
                    msgText = getString(R.string.generic_ai_message_promotion_description)
                    getString(R.string.generic_ai_message_promotion_title)
                }
            }
            // The identifier joins the package name and a suffix for the promo type, for example
            // the package name followed by "::spread_view_ai_promo_intro".
            val dlgIdent = activity?.packageName + "::spread_view_ai_promo_" +
              when (promoType) {
                AIPromoType.Intro -> { "intro" }
                AIPromoType.FreeReminder -> { "free_reminder" }
                else -> { "generic" }
              }

            DialogHelper.showMessageDialog(context = safeContext, identifier = dlgIdent,
              title = dlgTitle,
              message = msgText, primaryBtnLabel = R.string.ok,
              primaryBtnHandler = { _, success ->
                  if (success) {
                      // A successful primary button does the same as tapping the reader badge in
                      // the toolbar.
                      SpreadViewClickListener(this, 1).onClick(null)
                  }
              }).setOnDismissListener(AIPromoDismissListener(this))
        }
    }
}
