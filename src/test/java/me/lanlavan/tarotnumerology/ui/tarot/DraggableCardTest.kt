/*
 * Builds an ImageViewDraggable inside a bare AppCompat activity and feeds it hand-made
 * MotionEvents. event creates a finger event with one pointer per coordinate pair, which lets the
 * tests send a single tap and a two-finger twist. The twist test puts a second finger down and
 * sends two moves. It expects the rotation to equal the final angle of the line between the
 * fingers, not the sum of the two steps.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.ui.utility.ImageViewDraggable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The spread designer's card: a tap opens its menu, two fingers turn it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DraggableCardTest {

    private fun card(): ImageViewDraggable {
        // get() returns the activity without running its lifecycle. The app theme is set by hand
        // before the card is built.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        activity.setTheme(R.style.Theme_TarotNumerology)
        val card = ImageViewDraggable(activity)
        // The card is given a fixed size of 200 by 300 inside a FrameLayout.
        activity.setContentView(FrameLayout(activity).apply { addView(card, 200, 300) })
        return card
    }

    private fun event(action: Int, vararg points: Pair<Float, Float>): MotionEvent {
        // Pointer IDs follow the argument order, so the first pair is pointer 0.
        val properties = Array(points.size) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(points.size) { i -> MotionEvent.PointerCoords().apply { x = points[i].first; y = points[i].second } }
        // The down and event times are 0, the two 1f values are the x and y precision, and every
        // other trailing field is 0.
        return MotionEvent.obtain(0, 0, action, points.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    @Test
    fun aTapOnTheCardRunsItsTapAction() {
        val card = card()
        var taps = 0
        card.setOnCardTapped { taps++ }
        card.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10f to 10f))
        // A down and an up at the same point, with no move between them, counts as one tap.
        card.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10f to 10f))
        assertEquals(1, taps)
    }

    @Test
    fun twoFingersTurnTheCardByTheAngleTheyTurnedNotMore() {
        val card = card()
        // The pointer index 1 is packed into the action's high bits, which marks the second finger
        // going down.
        val secondDown = MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
        card.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0f to 0f))
        card.dispatchTouchEvent(event(secondDown, 0f to 0f, 100f to 0f))
        // The second finger goes round in two steps, to atan(10/100) and then atan(20/100).
        card.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 0f to 0f, 100f to 10f))
        card.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 0f to 0f, 100f to 20f))
        // atan(0.2) is about 11.31 degrees. Adding both step angles (about 5.71 plus 11.31, or
        // 17.02) would fall far outside the 0.01 tolerance.
        assertEquals(Math.toDegrees(Math.atan(0.2)).toFloat(), card.rotation, 0.01f)
    }
}
