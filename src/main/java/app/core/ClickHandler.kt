/*
 * Handles taps for two kinds of views, chosen by mode, with the five slots cast to whatever that
 * mode expects. Mode 0 starts the consent request, flags that a purchase flow has begun, closes
 * the bottom sheet and calls an optional callback with true. Any other mode flips a tapped tarot
 * card: it counts the selection, adds a hidden face-up copy at the same spot, and starts a
 * half-turn animation whose listener gets both views.
 */
package app.core

import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref.FloatRef
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.ui.forecasting.CardRevealAnimationListener
import me.lanlavan.tarotnumerology.ui.forecasting.TimingSpread
import me.lanlavan.tarotnumerology.utils.AdManager
import me.lanlavan.tarotnumerology.utils.PurchaseManager

class ClickHandler(
    val slot1: Any?,
    val slot2: Any?,
    val slot3: Any?,
    val slot4: Any?,
    val slot5: Any?,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val adManager = slot1 as AdManager
                val activity = slot2 as Activity
                val purchaseManager = slot3 as PurchaseManager
                val bottomSheetDialog = slot4 as BottomSheetDialog
                adManager.requestUserConsent(activity)
                purchaseManager.purchaseFlowStarted = true
                bottomSheetDialog.dismiss()
                // The callback is optional, so a null slot5 just skips the call.
                val factory = slot5 as ((Boolean) -> Unit)?
                factory?.invoke(true)
            }
            else -> {
                val spread = slot1 as TimingSpread
                val manager = slot2 as DeckManager
                val group = slot3 as RelativeLayout
                val shadowWidth = slot4 as FloatRef
                val shadowHeight = slot5 as FloatRef
                // Disable further clicks
                view.isClickable = false
                // The tapped view's tag must be an Int card index, or the cast throws.
                val cardIndex = view.tag as Int
                spread.selectedCount = spread.selectedCount.plus(1)

                val original = manager.getCardImage(cardIndex)
                val params = view.layoutParams as ViewGroup.MarginLayoutParams
                // Hidden copy of the card showing its face image
                val newImg = ImageView(spread.safeContext).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    // Copying the tapped view's margin params puts the face image exactly over the
                    // card.
                    layoutParams = RelativeLayout.LayoutParams(params)
                    setImageDrawable(original)
                    id = View.generateViewId()
                    // Elevation is the mean of the two shared values, so 8 and 4 give 6.
                    elevation = (shadowWidth.element + shadowHeight.element) / 2
                    clipToOutline = true
                    visibility = View.GONE
                }
                group.addView(newImg)

                // Turning from 0 to 90 degrees over 250 ms leaves the card edge-on when the
                // listener is called.
                val anim1 =
                    ObjectAnimator.ofFloat(view, "rotationY", 0f, 90f).setDuration(250).apply {
                        addListener(
                            CardRevealAnimationListener(view, newImg, cardIndex, spread)
                        )
                    }
                anim1.start()
            }
        }
    }
}
