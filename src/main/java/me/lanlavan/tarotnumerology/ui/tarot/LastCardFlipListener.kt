package me.lanlavan.tarotnumerology.ui.tarot

import android.view.View
import android.widget.ImageView
import listeners.ViewAnimatorListener
import me.lanlavan.tarotnumerology.tarot.Spread

/**
 * The last picked card's flip: once its face is shown the shuffle is done, and the saved reading
 * opens if its save has finished too.
 */
class LastCardFlipListener(
    cardBack: View,
    cardFace: ImageView,
    private val select: ShuffledDeckGirdSelect,
    private val spread: Spread
) : ViewAnimatorListener(cardBack, 5, cardFace) {

    override fun onFaceShown() {
        select.shuffleDone = true
        ShuffledDeckGirdSelect.navigateToSpreadView(select, spread)
    }
}
