package listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView

/**
 * The second half of a picked card's flip: when the back has turned edge-on, it is hidden and the
 * face turns in from edge-on over the same 250 ms. Kind 5 is the shuffled deck's cards.
 */
open class ViewAnimatorListener(
    private val cardBack: View,
    private val kind: Int,
    private val cardFace: ImageView
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        cardBack.visibility = View.INVISIBLE
        cardFace.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(cardFace, "rotationY", -90f, 0f).setDuration(250).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = onFaceShown()
            })
        }.start()
    }

    /** Runs once the face is fully turned. */
    open fun onFaceShown() {}
}
