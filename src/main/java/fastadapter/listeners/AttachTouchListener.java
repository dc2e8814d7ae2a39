/*
 * Touch listener with two behaviours chosen by an int kind. Kind 0 forwards a touch on a list row
 * to a TouchEventHook, passing the row position and the adapter and item stored as tags on the
 * item view. Any other kind drags a view with one finger and shares a LabelDraggable's fields for
 * the grab offset and a click flag. In that mode, a press and release with no single move step
 * larger than 10 pixels fires performClick.
 */
package fastadapter.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.R;
import com.mikepenz.fastadapter.listeners.EventHook;
import com.mikepenz.fastadapter.listeners.TouchEventHook;

import listitems.ListItem;

import me.lanlavan.tarotnumerology.ui.utility.LabelDraggable;

/**
 * The meaning of first and second depends on kind: for 0 they are a ViewHolder and an EventHook,
 * and for any other value they are a GestureDetector and a LabelDraggable.
 */
public final class AttachTouchListener implements View.OnTouchListener {

    public final Object first;
    public final int kind;
    public final Object second;

    public AttachTouchListener(Object first, int kind, Object second) {
        this.first = first;
        this.second = second;

        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 0: {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.first;
                EventHook target = (EventHook) this.second;
                FastAdapter adapter;
                View itemView = viewHolder.itemView;
                Object tag = itemView.getTag(R.id.fastadapter_item_adapter);

                adapter = tag instanceof FastAdapter ? (FastAdapter) tag : null;

                // NO_POSITION means the holder is not bound to a row; such touches, and rows with
                // no adapter or item tag, return false so they are not consumed.
                if (adapter != null && viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    View container2 = viewHolder.itemView;
                    Object tag2 = container2 != null ? container2.getTag(R.id.fastadapter_item) : null;
                    ListItem item = tag2 instanceof ListItem ? (ListItem) tag2 : null;

                    if (item != null) {
                        TouchEventHook touchTarget = (TouchEventHook) target;
                        // The hook's own return value decides whether the touch is consumed.
                        return touchTarget.onTouch(v, event, viewHolder.getAdapterPosition(), adapter, item);
                    }
                }
                return false;
            }
            default: {
                int alignment = LabelDraggable.DEFAULT_ALIGNMENT;
                GestureDetector gestureDetector = (GestureDetector) this.first;
                LabelDraggable draggable = (LabelDraggable) this.second;

                // The gesture detector receives every event, including ones the switch below
                // ignores, before the drag handling runs.
                gestureDetector.onTouchEvent(event);

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stores the offset from the touch point to the view's corner, so the view
                        // keeps the same grab point while dragged. Example: a view at x 100
                        // touched at raw x 150 gives -50, and a later raw x of 170 places the view
                        // at 120.
                        draggable.touchStartX = v.getX() - event.getRawX();
                        draggable.touchStartY = v.getY() - event.getRawY();
                        draggable.isDragging = true;
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        if (event.getPointerCount() == 1) {
                            float newX = event.getRawX() + draggable.touchStartX;
                            float newY = event.getRawY() + draggable.touchStartY;
                            // The deltas measure only this move step against the view's current
                            // position, not the total distance since the press.
                            float deltaX = Math.abs(newX - v.getX());
                            float deltaY = Math.abs(newY - v.getY());

                            // a move beyond the threshold is a drag, not a click
                            if (deltaX > 10 || deltaY > 10) {
                                draggable.isDragging = false;
                            }

                            // A zero duration applies the new position at once, so the view tracks
                            // the finger without lag.
                            v.animate()
                                    .x(newX)
                                    .y(newY)
                                    .setDuration(0)
                                    .start();
                        } else {
                            // A second pointer rules out a click for this gesture, and the view is
                            // not moved.
                            draggable.isDragging = false;
                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                        // performClick runs only if the flag survived from the press to the
                        // release.
                        if (draggable.isDragging) {
                            draggable.performClick();
                        }
                        draggable.isDragging = false;
                        break;

                    // Other actions, such as a cancel or extra pointers, also rule out a click.
                    default:
                        draggable.isDragging = false;
                        break;
                }

                return true;
            }
        }
    }
}
