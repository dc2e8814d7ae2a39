/*
 * Handles a tap on a face-down card in the shuffled-deck grid. It records the card id, appends any
 * significators whose position matches, updates the toolbar progress, and overlays a hidden face
 * image before flipping the tapped view. Progress is kept in the passed-in selectedCards list and
 * IntRef counter, so it carries across clicks. When the list reaches the format size, the spread
 * is built, given numerology from the stored birth date if needed, and saved, and the flip gets a
 * LastCardFlipListener. Otherwise the flip gets a ViewAnimatorListener.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.navigation.NavArgsLazy
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import preferences.AppPreferences
import listeners.ViewAnimatorListener
import app.spread.ShuffledDeckSelectArgs as ShuffledDeckArgs
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.abs
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Significators
import me.lanlavan.tarotnumerology.tarot.SpreadSchema
import me.lanlavan.tarotnumerology.tarot.TarotCardStatsDB

class CardSelectListener(
    private val selectedCards: ArrayList<Int>,
    private val spreadSchema: SpreadSchema,
    private val numberCardsSelected: kotlin.jvm.internal.Ref.IntRef,
    private val significators: List<Significators>,
    private val deckManager: DeckManager,
    private val gridSelect: ShuffledDeckGirdSelect,
    private val cardsView: RelativeLayout,
    private val isNewSpread: Boolean,
    private val shadowWidth: kotlin.jvm.internal.Ref.FloatRef,
    private val shadowHeight: kotlin.jvm.internal.Ref.FloatRef,
    private val argsDelegate: NavArgsLazy<ShuffledDeckArgs>,
    private val numerologyFormat: kotlin.jvm.internal.Ref.IntRef
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The card is disabled before the size check, so a tapped card stays unclickable even when
        // the body below is skipped.
        v.isClickable = false

        // A card is accepted only while the list is short of the format size, and format and its
        // size must be non-null here.
        if (selectedCards.size < spreadSchema.format?.size!!) {
            numberCardsSelected.element++
            val cardId = v.tag as Int
            // A tag of zero or less marks a reversed card, as the rotation below shows, and abs()
            // gives the card index used for stats and images.
            selectedCards.add(cardId)

            // add each significator card whose position follows the selected card
            if (significators.isNotEmpty()) {
                for (index in 0 until significators.count()) {
                    val significator = significators[index]
                    // The list size is compared after each add. A significator at position 1 goes
                    // in right after the first card, and a later entry at position 2 then matches
                    // as well.
                    if (significator.position == selectedCards.size) {
                        selectedCards.add(significator.card!!)
                    }
                }
            }

            val cartomancyType = deckManager.deck.type?.id
            // Appearance stats are recorded only for Tarot decks, keyed by the unsigned id, so
            // upright and reversed draws count the same.
            if (cartomancyType == TarotDeckCartomancyType.Tarot) {
                val statsDB = TarotCardStatsDB.getInstance(gridSelect.requireContext())
                statsDB.updateCardAppearance(abs(cardId))
            }

            (gridSelect.activity as? ToolbarHost)?.supportActionBar
                ?.setTitle("${spreadSchema.format?.name} ${gridSelect.spreadTitle}- ${numberCardsSelected.element}" + "/" + "${spreadSchema.format?.size}")

            val image = deckManager.getCardImage(abs(cardId))
            // The face image copies the tapped view's margin params so it sits over the card
            // inside cardsView.
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            val imageView = ImageView(gridSelect.requireContext())
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            imageView.layoutParams = RelativeLayout.LayoutParams(params)
            imageView.setImageDrawable(image)

            imageView.id = View.generateViewId()
            // Elevation is the mean of the two shadow sizes, so 8 and 4 give 6.
            imageView.elevation = (shadowWidth.element + shadowHeight.element) / 2
            imageView.clipToOutline = true
            // The image starts GONE, and showing it is left to the listener attached to the
            // animator.
            imageView.visibility = View.GONE

            // check reversal flag
            if (cardId <= 0) {
                imageView.rotation = 180f
            }
            cardsView.addView(imageView)

            // The tapped card turns edge-on, 0° to 90° around Y, over 250 ms.
            val animator = ObjectAnimator.ofFloat(v, "rotationY", 0f, 90f)
                .setDuration(250)

            // Significators count toward this size, so the spread can complete before the tap
            // count reaches it. A null format counts as 0.
            if (selectedCards.size == spreadSchema.format?.size ?: 0) {
                // last card selected, save the spread
                val spreadsManager = SavedSpreadsManager.getInstance(gridSelect.requireContext())
                val newSpread = spreadsManager.createNewSpread(
                    deckManager.deck,
                    spreadSchema,
                    argsDelegate.value.question,
                    isNewSpread
                )

                // Ids are stored comma-separated, with reversed ones keeping their sign, as in
                // 3,-12,7.
                newSpread.cards = selectedCards.joinToString(",")

                // Numerology runs only when a timescale was passed and the format defines
                // numerology.
                if (argsDelegate.value.timescale.isNotEmpty() &&
                    spreadSchema.format?.numerology?.isNotEmpty() == true
                ) {
                    val birthDateMillis = AppPreferences.sharedPreferences.getLong("UsersBirthDate", 0L)
                    // The stored birth-date millis are read into a UTC calendar.
                    val birthDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    birthDate.timeInMillis = birthDateMillis
                    newSpread.createNumerology(
                        gridSelect.requireContext(),
                        spreadSchema.format?.numerology ?: "",
                        argsDelegate.value.timescale,
                        birthDate
                    )
                }

                // The spread is saved before the flip animation starts.
                spreadsManager.saveSpread(newSpread, CardClickListener(gridSelect, numerologyFormat, newSpread))

                animator.addListener(
                    LastCardFlipListener(
                        v,
                        imageView,
                        gridSelect,
                        newSpread
                    )
                )
            } else animator.addListener(
                ViewAnimatorListener(
                    v,
                    5,
                    imageView
                )
            )

            animator.start()
        }
    }
}
