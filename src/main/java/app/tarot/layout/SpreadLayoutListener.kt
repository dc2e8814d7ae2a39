/*
 * Lays out one image per deck card in rows inside a RelativeLayout once that layout has been
 * measured. It takes the per-row card counts from CardGridLayout and fits each card to the golden
 * ratio within a grid cell. Each card is then shrunk by the shadow-border percentage and placed
 * row by row through left and top margins. If the spread already has selected cards, those views
 * are repositioned. Otherwise new card-back images are created, tagged with the pile's card and
 * wired to one shared ClickHandler, which receives the border sizes.
 */
package app.tarot.layout

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import app.core.ClickHandler
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.tarot.CardGridLayout
import me.lanlavan.tarotnumerology.tarot.CardPile
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.ui.forecasting.TimingSpread

class SpreadLayoutListener(private val layout: RelativeLayout,
                           private val manager: DeckManager,
                           private val spread: TimingSpread) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val width = layout.width
        val height = layout.height
        val deckSize = manager.deck.size
        // The listener is removed before any views are added, so this callback runs only once.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val processing = CardGridLayout().layoutForCards(deckSize, width, height)
        val cardPile = CardPile.getInstance(spread.safeContext, manager.deck, false)

        var newWidth = width / processing.maxColumns.toFloat()
        var newHeight = height / processing.rows.toFloat()
        val visualEffects = manager.deck.visualEffects
        val widthBorder = Ref.FloatRef().apply { element = visualEffects?.shadows?.width ?: 3F }
        val heightBorder = Ref.FloatRef().apply { element = visualEffects?.shadows?.height ?: 3F }
        // golden ratio of card height to width
        val ratio = 1.618034F
        // card size including the shadow border
        val outerWidth: Float
        val outerHeight: Float
        // The tighter cell dimension decides the size. Example: a 100 by 200 cell gives 200/1.618
        // ≈ 123.6 > 100, so the height becomes 161.8. With a 3% border both sides are divided by
        // 1.06, giving about 94.3 by 152.6.
        if ((newHeight / ratio) > newWidth) {
            newHeight = newWidth * ratio
            outerWidth = newWidth
            outerHeight = newHeight
            newWidth /= 1 + (widthBorder.element * 2F / 100)
            newHeight /= 1 + (heightBorder.element * 2F / 100)
        } else {
            newWidth = newHeight / ratio
            outerWidth = newWidth
            outerHeight = newHeight
            newHeight /= 1 + (heightBorder.element * 2F / 100)
            newWidth /= 1 + (widthBorder.element * 2F / 100)
        }
        var firstRow = processing.grid[0]
        // vertical gap between rows
        val rowGap = heightBorder.element * 2F / 100 * outerHeight
        var margin: Float
        var spacex: Float
        // For a short first row, the margins come from the widest row, and the leftover width is
        // split into gaps between the first row's cards. A full row uses equal margins and gaps.
        if (firstRow < processing.maxColumns) {
            margin =
                    (width - ((processing.maxColumns * newWidth))) / (processing.maxColumns + 1)
            spacex = width - (margin * 2F + firstRow * newWidth)

            if (firstRow > 1) {
                spacex /= (firstRow - 1)
            }
        } else {
            margin = (width - (firstRow * newWidth)) / (firstRow + 1)
            spacex = margin
        }

        val initialMarginX = margin

        var currentMarginY = (height - (((processing.rows * newHeight) + ((processing.rows - 1) * rowGap)))) / 2F

        // From here the two refs hold border sizes in pixels, half the difference between the
        // outer and inner size, instead of percentages. Both the elevation and ClickHandler read
        // these values.
        heightBorder.element = (outerHeight - newHeight) / 2F
        widthBorder.element = (outerWidth - newWidth) / 2F

        val used = spread.selectedCards.isNotEmpty()
        val clickListener = ClickHandler(spread, manager, layout, widthBorder, heightBorder, 1)
        val cardBackImage = manager.cardBackImage

        var nextRow = processing.grid[0]
        var currentRow = 0
        var row = 0

        for (card in 0 until deckSize) {
            // At the start of each new row, horizontal spacing is recomputed only when its card
            // count differs from the previous row. A negative gap falls back to equal margins for
            // that row.
            if (nextRow == currentRow){
                row += 1
                if (nextRow != processing.grid[row]){
                    nextRow = processing.grid[row]
                    if (!processing.equalColumns) { spacex = width - (initialMarginX * 2F + nextRow * newWidth) }
                    if (nextRow > 1) { spacex /= (nextRow - 1)}

                    if (spacex < 0) {
                        margin = (width - ((nextRow * newWidth))) / (nextRow + 1)
                        spacex = margin.toFloat()
                    } else {
                        margin = initialMarginX
                    }
                } else {
                    margin = initialMarginX
                }
                currentRow = 0
                currentMarginY += newHeight + rowGap
            }
            val image = if (used) {
                // selectedCards is indexed by card position, so it must hold at least deckSize
                // image views.
                spread.selectedCards[card] as ImageView
            } else {
                ImageView(spread.safeContext).apply {
                    val ci = cardPile.cards[card]
                    scaleType = ImageView.ScaleType.FIT_XY
                    layoutParams = RelativeLayout.LayoutParams(newWidth.toInt(), newHeight.toInt())
                    setImageDrawable(cardBackImage)
                    setOnClickListener(clickListener)
                    id = View.generateViewId()
                    elevation = (widthBorder.element + heightBorder.element) / 2F
                    clipToOutline = true
                    tag = ci
                }
            }
            (image.layoutParams as RelativeLayout.LayoutParams).also {
                it.leftMargin = margin.toInt()
                it.topMargin = (currentMarginY).toInt()
            }
            layout.addView(image)
            currentRow +=1
            // Moves the x position past this card and one gap.
            margin += newWidth + spacex
        }
    }
}
