/*
 * Builds a spread preview inside a RelativeLayout whenever the container's size changes.
 * onGlobalLayout clears the views from its previous pass, has the schema load a layout for the
 * current size and derives one scaling factor from the layout's reference frame. It then adds an
 * ImageView for each card frame and a numbered TextView for each frame that also has a label
 * frame. Card faces come from significators matched by position, otherwise the deck's card back,
 * while tablecloth, shadows, font color and spread background follow the deck and the
 * ShadowEffects preference.
 */
package app.spread

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat as ContextColors
import preferences.AppPreferences
import app.resources2.ColorResources
import java.io.InputStream
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.Significators
import me.lanlavan.tarotnumerology.tarot.SpreadSchema
import me.lanlavan.tarotnumerology.ui.tarot.SpreadFormatPreview

/**
 * Layout listener for spread preview
 */
class SpreadLayoutListener(
    val container: RelativeLayout,
    val schema: SpreadSchema,
    val deckManager: DeckManager,
    val tableView: LinearLayout,
    val preview: SpreadFormatPreview,
    val significators: List<Significators>,
    val descriptionView: TextView
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Starting at -1 makes the first layout pass always build, since a view's size is never
     * negative.
     */
    var lastHeight = -1
    var lastWidth = -1

    // Views added by the previous pass, removed before the spread is rebuilt
    private val addedViews = ArrayList<View>()

    /**
     * Adding views below requests another layout, which calls this again; with an unchanged size
     * that call returns at once instead of rebuilding the spread.
     */
    override fun onGlobalLayout() {
        // Avoid processing if layout hasn't changed
        if (container.width == lastWidth && container.height == lastHeight) return

        lastHeight = container.height
        lastWidth = container.width

        // Without this removal each resize would stack a new set of cards and labels on top of the
        // old ones.
        addedViews.forEach { container.removeView(it) }
        addedViews.clear()

        // Configuration
        schema.loadSpreadLayout(container.width, container.height)

        val displayWidth = container.width
        val displayHeight = container.height
        val centerX = displayWidth / 2f
        val centerY = displayHeight / 2f

        val referenceHeight = schema.layout?.frame?.height
        val referenceWidth = schema.layout?.frame?.width
        val scaleWidth = referenceWidth!!
        val scaleHeight = referenceHeight!!
        val centerScaleX = scaleWidth / 2f
        val centerScaleY = scaleHeight / 2f

        val visualEffects = deckManager.deck.visualEffects

        // Calculate scaling factor
        var scalingFactor = 1f
        var shouldRescale = false

        // Rescaling happens only when the reference frame differs from the container. Aspect
        // ratios compare as height/width times 10, rounded: a 1080x1920 container and a 750x1334
        // frame both give 18, so the factor is 1920/1334 ≈ 1.44. For a 1080x1500 container the
        // ratio is 14, vertical slack 166 is below horizontal slack 330, so height decides and the
        // factor is 1500/1334 ≈ 1.12.
        if (scaleHeight != displayHeight || scaleWidth != displayWidth) {
            val scaleUntilWidth = 10.0
            val recordDisplayAspectRatio = Math.rint((displayHeight.toDouble() / displayWidth) * scaleUntilWidth).toInt()
            val recordScaleAspectRatio = Math.rint((scaleHeight.toDouble() / scaleWidth) * scaleUntilWidth).toInt()

            if (recordDisplayAspectRatio != recordScaleAspectRatio) {
                val verticalPadding = displayHeight - scaleHeight
                val horizontalPadding = displayWidth - scaleWidth

                scalingFactor = if (verticalPadding < horizontalPadding) {
                    displayHeight.toFloat() / scaleHeight
                } else {
                    displayWidth.toFloat() / scaleWidth
                }
            } else {
                scalingFactor = displayHeight.toFloat() / scaleHeight
            }
            shouldRescale = true
        }

        // Draw the card frames
        val frames = schema.layout?.cards?.frames ?: arrayListOf()

        var cardWidth = schema.layout?.cards?.dimensions?.width?.toFloat() ?: 0f
        var cardHeight = schema.layout?.cards?.dimensions?.height?.toFloat() ?: 0f

        if (shouldRescale) {
            cardWidth *= scalingFactor
            cardHeight *= scalingFactor
        }

        // Shadows need both the ShadowEffects preference (default on) and the deck's shadows
        // setting (on unless the deck turns it off).
        var hasShadow = AppPreferences.sharedPreferences.getBoolean("ShadowEffects", true)

        if (hasShadow) {
            val deckShadowEnabled = visualEffects?.shadows?.enabled ?: true

            if (!deckShadowEnabled) {
                hasShadow = false
            }
        }

        // Load tablecloth if available
        var tableCloth: Drawable? = null
        // With a tablecloth, backgroundColor stays 0 and tableCloth is reused below as each card's
        // background; without one, the off-white color serves both.
        val tableClothLoaded = !deckManager.deck.tableCloths.isNullOrEmpty()
        var backgroundColor = 0

        if (tableClothLoaded) {
            tableCloth = deckManager.tableClothBackgroundDrawable
            tableView.background = tableCloth
        } else {
            backgroundColor = ContextColors.getColor(preview.requireContext(), ColorResources.default_background_off_white)
            tableView.setBackgroundColor(backgroundColor)
        }

        // Get the font color configured by the deck
        var textFontColor = if (tableClothLoaded) {
            // The label color follows the same choice: the deck's tablecloth font color or plain
            // black.
            deckManager.tableClothFontColor
        } else {
            ContextColors.getColor(preview.requireContext(), ColorResources.black)
        }

        // Get the label text, or just default to empty
        val labelText = schema.layout?.labels?.text ?: arrayListOf()

        // Label frames
        val labelFrames = schema.layout?.labels?.frames ?: arrayListOf()

        // Font size from the label font, if not available, default to 12
        val fontSize = schema.layout?.labels?.font?.size ?: 12
        // Scale it down
        val fontScale = 280f
        // The font size is divided by densityDpi/280, so a size of 12 on a 420 dpi screen becomes
        // 12 / 1.5 = 8 sp, and it grows on screens below 280 dpi.
        var labelFontSize =  fontSize / (preview.resources.displayMetrics.densityDpi / fontScale)

        // Use a custom spread background if one is configured
        val backgroundDrawable: BitmapDrawable?

        if (schema.layout?.background != null) {
            // The background file is read from the app's assets under spread_backgrounds; a layout
            // background without a filename throws here.
            val stream: InputStream = preview.requireContext().assets.open("spread_backgrounds/" + schema.layout?.background?.filename!!)
            val bitmap = BitmapFactory.decodeStream(stream)
            stream.close()

            // Handle resizing (as above)
            val backgroundWidth = schema.layout?.background?.frame?.width ?: 0
            val backgroundHeight = schema.layout?.background?.frame?.height ?: 0

            // The factor applies even when shouldRescale is false, where it is still 1; a 600x800
            // frame at factor 1.5 becomes a 900x1200 bitmap.
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, (backgroundWidth * scalingFactor).toInt(), (backgroundHeight * scalingFactor).toInt(), true)

            backgroundDrawable = BitmapDrawable(preview.resources, resizedBitmap)
            backgroundDrawable.gravity = Gravity.CENTER
            backgroundDrawable.setAntiAlias(true)

            container.background = backgroundDrawable
        }

        val cardBackImageDrawable = deckManager.cardBackImage

        // Numbered position descriptions for the spread details
        val significatorLabel = ArrayList<String>()

        // counter indexes the card frames, significator positions, label frames and label texts
        // alike, all zero-based; the number shown is counter + 1.
        for ((counter, frame) in frames.withIndex()) {
            if (counter >= frames.size) break

            var x = frame.x?.toFloat() ?: 0f
            var y = frame.y?.toFloat() ?: 0f
            val r = frame.r ?: 0

            if (shouldRescale) {
                // Coordinates go through scaleAbout with both centres and the factor only when a
                // rescale was chosen; otherwise the schema's values are used directly as container
                // pixels.
                x = app.core.CompiledSteps.scaleAbout(x, centerScaleX, scalingFactor, centerX)
                y = app.core.CompiledSteps.scaleAbout(y, centerScaleY, scalingFactor, centerY)
            }

            var cardImageDrawable: Drawable? = null

            // The first significator whose position equals counter supplies the face; ones without
            // a position are skipped, and a matched one must name a card. Unmatched positions show
            // the card back.
            if (significators.isNotEmpty()) {
                for (sig in significators) {
                    val sigpos = sig.position ?: continue

                    if (sigpos == counter) {
                        cardImageDrawable = deckManager.getCardImage(sig.card!!)
                        break
                    }
                }

                // If cardImageDrawable wasn't set, just use the cardback image
                cardImageDrawable = cardImageDrawable ?: cardBackImageDrawable
            } else {
                cardImageDrawable = cardBackImageDrawable
            }

            val imageView = ImageView(preview.requireContext())
            imageView.setScaleType(ImageView.ScaleType.FIT_XY)
            imageView.setImageDrawable(cardImageDrawable)
            imageView.setId(View.generateViewId())

            var shadowWidthY = 0
            var adjustedCardHeight = 0
            // Shadow size follows card height: a 200 px card gives 5, so at density 2.625
            // elevation is 2.5 × 2.625 ≈ 6.56 px and shadowWidthY is 13.
            var shadowSizeScaleFactor = cardHeight / 40f

            if (hasShadow) {
                // Elevation and background for the shadow
                imageView.elevation = (shadowSizeScaleFactor / 2f) * imageView.resources.displayMetrics.density

                // The background gives the view an outline, which both the elevation shadow and
                // clipToOutline below use.
                if (tableCloth == null) {
                    imageView.setBackgroundColor(backgroundColor)
                } else {
                    imageView.background = tableCloth
                }

                imageView.setTranslationZ((shadowSizeScaleFactor / 2f) * imageView.elevation)

                shadowWidthY = (shadowSizeScaleFactor * imageView.resources.displayMetrics.density).toInt()
            }

            // Half the shadow width, or 0 without shadows; it widens the size term in both
            // margins.
            adjustedCardHeight = (shadowWidthY / 2).toFloat().toInt()

            val lp = RelativeLayout.LayoutParams(cardWidth.toInt(), cardHeight.toInt())
            // Margins centre the card on (x, y) and add shadowWidthY, which the shadow block takes
            // back: x = 540, width 150, shadowWidthY 13 gives 540 - 78 + 13 = 475, then 462;
            // without shadows 465.
            lp.leftMargin = x.toInt() - (((cardWidth + adjustedCardHeight) / 2).toInt()) + shadowWidthY
            lp.topMargin = y.toInt() - (((cardHeight + adjustedCardHeight) / 2).toInt()) + shadowWidthY
            imageView.layoutParams = lp

            // Offset the margins by the shadow width
            if (hasShadow == true) {
                var mlp = imageView.layoutParams as RelativeLayout.LayoutParams
                mlp.leftMargin -= shadowWidthY
                mlp.topMargin -= shadowWidthY

                // Also increase right and bottom margins
                mlp.rightMargin += shadowWidthY
                mlp.bottomMargin += shadowWidthY
            }

            // Clip the card to its outline
            imageView.clipToOutline = true

            // Rotate where appropriate
            imageView.rotation = r.toFloat()

            container.addView(imageView)
            addedViews.add(imageView)

            // Add the labels if configured
            if (labelFrames.isNotEmpty() && counter < labelFrames.size) {
                val labelFrame = labelFrames[counter]
                var labelWidth = labelFrame.width ?: 200
                var labelHeight = labelFrame.height ?: 100

                var labelFrameX = labelFrame.x!!.toFloat()
                var labelFrameY = labelFrame.y!!.toFloat()

                if (shouldRescale) {
                    labelWidth = (labelWidth * scalingFactor).toInt()
                    labelHeight = (labelHeight * scalingFactor).toInt()

                    labelFrameX = app.core.CompiledSteps.scaleAbout(labelFrameX, centerScaleX, scalingFactor, centerX)
                    labelFrameY = app.core.CompiledSteps.scaleAbout(labelFrameY, centerScaleY, scalingFactor, centerY)
                }

                val padding = 10f
                val paddingScaled = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, padding, preview.resources.displayMetrics)

                val labelView = TextView(preview.requireContext())
                val labelParams = RelativeLayout.LayoutParams(labelWidth, labelHeight)
                labelParams.leftMargin = labelFrameX.toInt() - labelWidth / 2
                labelParams.topMargin = labelFrameY.toInt() - labelHeight / 2
                labelView.layoutParams = labelParams
                labelView.setBackgroundColor(0)
                labelView.setTextColor(textFontColor)
                val labelNumber = counter + 1
                labelView.text = labelNumber.toString()
                labelView.gravity = Gravity.CENTER
                labelView.textSize = labelFontSize
                labelView.setSingleLine(false)

                // Measure the text to center it vertically inside the label frame
                labelView.measure(
                    View.MeasureSpec.makeMeasureSpec((labelWidth - 8 * preview.resources.displayMetrics.density).toInt(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                // Measuring at an exact width of labelWidth minus 8 dp and an open height gives
                // the text's natural height; the label shrinks to it and moves down by half the
                // slack, so 40 px of text in a 100 px frame adds 30 to topMargin.
                val measuredParams = labelView.layoutParams as RelativeLayout.LayoutParams
                measuredParams.height = labelView.measuredHeight
                measuredParams.topMargin += (labelHeight - labelView.measuredHeight) / 2
                labelView.layoutParams = measuredParams

                if (r != 0) {
                    labelView.rotation = r.toFloat()
                }

                container.addView(labelView)
                addedViews.add(labelView)

                // Add more information for the spread details
                if (counter < labelText.size && labelText[counter].length > 2) {
                    // Only texts longer than two characters, at positions that also have a label
                    // frame, enter the list, numbered like the on-screen labels.
                    significatorLabel.add(((counter + 1).toString() + ". ") + labelText[counter])
                }
            }
        }

        // Show additional card label information for the spread
        if (significatorLabel.size > 0) {
            // The description view changes only when at least one entry was collected; with no
            // format description the text starts with a newline.
            val descriptionText = (schema.format?.description ?: "") + "\n" + "Card Positions" + "\n" + significatorLabel.joinToString("\n")
            descriptionView.text = descriptionText
        }
    }
}
