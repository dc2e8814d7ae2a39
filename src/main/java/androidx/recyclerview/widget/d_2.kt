package androidx.recyclerview.widget

import android.view.View
import android.widget.ImageView
import listeners.ViewAnimatorListener
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.ui.tarot.ShuffledDeckGirdSelect

/**
 * The last picked card's flip (the app's own listener under this name): once its face is shown the
 * shuffle is done, and the saved reading opens if its save has finished too.
 */
class d_2(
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
