/*
 * Lays out the shuffled deck as a grid of card image views once the container has been measured,
 * and runs once per registration. It derives the card size from the grid's rows and columns, the
 * golden ratio and the deck's shadow percentages. It then computes margins and gaps per row, and
 * positions new or reused ImageViews by margins. Significator cards show their face. Other cards
 * show the back and share one CardSelectListener, which receives the selection count, the selected
 * ids, the shadow sizes and the numerology data format. The action bar title shows the spread
 * name, an optional date title and the count.
 */
package app.spread

import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.navigation.NavArgsLazy
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.tarot.CardGridLayout
import me.lanlavan.tarotnumerology.tarot.CardPile
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.Significators
import me.lanlavan.tarotnumerology.tarot.SpreadSchema
import me.lanlavan.tarotnumerology.ui.tarot.CardSelectListener
import me.lanlavan.tarotnumerology.ui.tarot.ShuffledDeckGirdSelect

class SpreadLayoutArranger(
    private val layout: RelativeLayout,
    private val deckManager: DeckManager,
    private val fragment: ShuffledDeckGirdSelect,
    private val reversed: Boolean,
    private val significators: List<Significators>,
    private val spreadSchema: SpreadSchema,
    private val argsDelegate: NavArgsLazy<ShuffledDeckSelectArgs>
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val layoutWidth = layout.width
        val layoutHeight = layout.height
        val availWidth = layoutWidth.toFloat()
        val availHeight = layoutHeight.toFloat()
        val cardCount = deckManager.deck.size

        // Removed first, because adding card views below triggers another layout pass; without
        // this, the cards would be added again.
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val cardLayout = CardGridLayout()
            .layoutForCards(deckManager.deck.size, layoutWidth, layoutHeight)

        // build the card pile
        val shuffledDeckCards = CardPile.getInstance(
            fragment.requireContext(),
            deckManager.deck,
            reversed
        )

        // Raw cell size before the aspect correction; for example, a width of 1080 with 9 maximum
        // columns gives 120 per column.
        var cardWidth = (availWidth / (cardLayout.maxColumns)).toFloat()
        var cardHeight = (availHeight / (cardLayout.rows)).toFloat()
        // Width the full cell height would need at the golden ratio; a cell height of 400 asks for
        // about 247.
        val actualCardWidth = cardHeight / 1.618034f

        // determine card width and height using Golden ratio
        val deckVisualEffects = deckManager.deck.visualEffects
        val horizontalDeckShadow = Ref.FloatRef()
        val verticalDeckShadow = Ref.FloatRef()

        // A default of 3 is a percentage of card size per side, used when the deck has no visual
        // effects or no shadow values.
        horizontalDeckShadow.element = 3f
        verticalDeckShadow.element = 3f

        deckVisualEffects?.let {
            horizontalDeckShadow.element = it.shadows?.width ?: 3f
            verticalDeckShadow.element = it.shadows?.height ?: 3f
        }

        // card size including the shadow
        val totalDeckCardWidth: Float
        val totalDeckCardHeight: Float
        // If the golden-ratio width would overflow the column, the column width is the limit and
        // the height is derived from it; otherwise the height is the limit. Either way, the total
        // cell is then reduced to the bare card by removing shadow on both sides: with 3% shadows,
        // 120 / 1.06 ≈ 113.2.
        if (actualCardWidth > cardWidth) {
            totalDeckCardWidth = cardWidth
            totalDeckCardHeight = (1.618034f * cardWidth)
            cardWidth = (cardWidth / (1.0f + 2 * horizontalDeckShadow.element / 100))
            cardHeight = (totalDeckCardHeight / (1.0f + 2 * verticalDeckShadow.element / 100))
        } else {
            totalDeckCardWidth = actualCardWidth
            totalDeckCardHeight = cardHeight
            cardHeight /= (1.0f + 2 * verticalDeckShadow.element / 100)
            cardWidth = (actualCardWidth / (1.0f + 2 * horizontalDeckShadow.element / 100))
        }

        // Card count of the first row; later rows are read from the grid as the placement loop
        // advances.
        val cardsInRow = cardLayout.grid[0].toInt()
        // Extra vertical space per row for the top and bottom shadows, as a share of the total
        // card height.
        val rowsShadowHeightAddition =
            verticalDeckShadow.element * 2 / 100 * totalDeckCardHeight
        var xOffset: Float
        var cardPaddingWidth: Float
        var yOffset: Float

        // determine x coordinate
        if (cardsInRow < cardLayout.maxColumns) {
            // A short first row uses the edge margin of a full row, and its leftover width is
            // spread between its cards; with a single card, nothing is divided.
            xOffset =
                (availWidth - cardLayout.maxColumns * cardWidth) / (cardLayout.maxColumns + 1)
            cardPaddingWidth = availWidth - (2 * xOffset + cardsInRow * cardWidth)
            if (cardsInRow > 1) cardPaddingWidth /= (cardsInRow - 1)
        } else {
            // A full row has equal gaps at both edges and between cards; for example, (1080 - 9 ×
            // 113) / 10 = 6.3.
            xOffset = (availWidth - cardsInRow * cardWidth) / (cardsInRow + 1)
            cardPaddingWidth = xOffset
        }

        // determine the height and a gap between the rows
        yOffset =
            (availHeight - (cardLayout.rows * cardHeight + (cardLayout.rows - 1) * rowsShadowHeightAddition)) / 2
        // From here on, the shadow holders carry the absolute shadow size per side rather than a
        // percentage. The elevation below uses these values, and the listener receives them.
        verticalDeckShadow.element = ((totalDeckCardHeight - cardHeight) / 2)
        horizontalDeckShadow.element = ((totalDeckCardWidth - cardWidth) / 2)

        // If the fragment already holds card views, they are repositioned instead of recreated.
        var expandedLayout = false
        if (fragment.spreads.isNotEmpty()) {
            expandedLayout = true
        }

        val cardBackImage = deckManager.cardBackImage

        val selectedCardIDs = ArrayList<Int>()
        val cardImages = LinkedHashMap<Int, Drawable?>()
        val numberSelected = Ref.IntRef()
        // Every significator adds to the count shown in the title. Only those at position 0 become
        // already selected ids. Cards with a loadable image are shown face up.
        for (significator: Significators in significators) {
            numberSelected.element++
            val cardId = significator.card!!
            deckManager.getCardImage(cardId)?.let {
                cardImages[cardId] = it
            }
            if (significator.position == 0) {
                selectedCardIDs.add(cardId)
            }
        }

        val dataFormat = Ref.IntRef()

        val timeScale = argsDelegate.value.timescale

        val thisSpreadFormat = spreadSchema.format
        val numerology: String? = thisSpreadFormat?.numerology

        // A date title is built only when there is both a timescale and a numerology spec. The
        // first comma-separated field of the spec picks the format, and that number is also handed
        // to the listener.
        if (timeScale.isNotEmpty() && numerology != null && numerology.isNotEmpty()) {
            val split = numerology.split(",")
            val format = split[0].toInt()

            dataFormat.element = format

            when (format) {
                // Formats 1 and 4 show the day, the month name and the year parsed from a
                // yyyy-MM-dd timescale. The trailing space separates the date from the dash that
                // follows in the title.
                1, 4 -> {
                    val parser = SimpleDateFormat("yyyy-MM-dd")
                    val date = parser.parse(timeScale)
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    val formatter = SimpleDateFormat("dd MMMM yyyy")
                    fragment.spreadTitle = "${formatter.format(calendar.time)} "
                }
                2 -> {
                    // Format 2 keeps only the first hyphen-separated field of the timescale.
                    val split = timeScale.split("-")
                    fragment.spreadTitle = "${split[0]} "
                }
                3 -> {
                    val parser = SimpleDateFormat("yyyy-MM-dd")
                    val date = parser.parse(timeScale)
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    val formatter = SimpleDateFormat("MMMM yyyy")
                    fragment.spreadTitle = "${formatter.format(calendar.time)} "
                }
            }

            // The title reads: name, date title, dash, then the selected count over the spread
            // size.
            val actionBarHelper =
                (fragment.activity as? ToolbarHost)?.supportActionBar
            actionBarHelper?.let {
                it.setTitle(
                    spreadSchema.format?.name + " " + fragment.spreadTitle + "- " + numberSelected.element + "/" + spreadSchema.format?.size
                )
            }
        } else {
            val actionBarHelper =
                (fragment.activity as? ToolbarHost)?.supportActionBar
            actionBarHelper?.let {
                it.setTitle(spreadSchema.format?.name + " - " + numberSelected.element + "/" + spreadSchema.format?.size)
            }
        }

        // One listener is shared by every face-down card. It is given the mutable holders for the
        // count, the selected ids and the data format.
        val listener = CardSelectListener(
            selectedCardIDs,
            spreadSchema,
            numberSelected,
            significators,
            deckManager,
            fragment,
            layout,
            reversed,
            horizontalDeckShadow,
            verticalDeckShadow,
            argsDelegate,
            dataFormat
        )

        // Construct and position card images
        var rowCardCount = cardLayout.grid[0].toInt()
        // rowX is the left margin of the next card; yOffset starts at the vertical centring offset
        // and grows by one row height per new row.
        var rowX = xOffset
        var rowIndex = 0
        var count = 0

        repeat(cardCount) {
            // A new row starts once the current row's card count is used up. When its size differs
            // from the previous row, the padding is recomputed unless the columns are equal. If
            // the cards would then overlap (negative padding), the row is instead spaced evenly,
            // with the same gap at both edges.
            if (rowCardCount == count) {
                rowIndex++
                if (rowCardCount != cardLayout.grid[rowIndex]) {
                    rowCardCount = cardLayout.grid[rowIndex]
                    if (!cardLayout.equalColumns) cardPaddingWidth =
                        (availWidth - (2 * xOffset + rowCardCount * cardWidth))
                    if (!cardLayout.equalColumns && rowCardCount > 1) cardPaddingWidth /= (rowCardCount - 1)
                    rowX = if (cardPaddingWidth < 0.0f) {
                        cardPaddingWidth = (availWidth - (rowCardCount * cardWidth)) / (rowCardCount + 1)
                        cardPaddingWidth
                    } else {
                        xOffset
                    }
                } else rowX = xOffset
                yOffset += cardHeight + rowsShadowHeightAddition
                count = 0
            }

            // reuse the existing card views when there are any
            val cardView = if (expandedLayout) {
                // Reused views already carry their size, image and listener; only their margins
                // are set below.
                fragment.spreads[it] as ImageView
            } else {
                val newCardView = ImageView(fragment.requireContext())
                // Index into the shuffled pile; it picks the face image and is stored as the
                // view's tag.
                val cardIndex = shuffledDeckCards.cards[it].toInt()

                newCardView.apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    layoutParams = RelativeLayout.LayoutParams(
                        cardWidth.toInt(),
                        cardHeight.toInt()
                    )
                    // Significator cards show their face and get no click listener; all other
                    // cards show the back.
                    if (cardImages.containsKey(cardIndex)) {
                        setImageDrawable(cardImages[cardIndex])
                    } else {
                        setImageDrawable(cardBackImage)
                        setOnClickListener(listener)
                    }
                    id = View.generateViewId()
                    // The elevation is the mean of the horizontal and vertical shadow sizes.
                    elevation =
                        (horizontalDeckShadow.element + verticalDeckShadow.element) / 2
                    clipToOutline = true
                    tag = cardIndex
                }
            }

            cardView.layoutParams.run {
                this as RelativeLayout.LayoutParams
            }.run {
                // Position is set only through the left and top margins inside the RelativeLayout.
                leftMargin = rowX.toInt()
                topMargin = yOffset.toInt()
                layout.addView(cardView)
            }

            // Moves to the next card by adding the card width and the current row's gap.
            rowX += (cardWidth + cardPaddingWidth)
            count++
        }
    }
}
