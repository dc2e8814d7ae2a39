/*
 * Routes each touch event on a view through a gesture detector and a pinch detector, then runs two
 * separate state machines on the masked action. The first turns a two-finger twist into rotation
 * of the view held as the GestureState tracker's target. It keeps the previous finger positions in
 * the GestureState fields between moves. The second drags the touched view under one finger and
 * marks pinch mode while extra fingers are down. It calls performClick on the ImageViewDraggable
 * when a release follows no large step.
 */
package guide.ui;

import app.core.GestureState;

import kotlin.jvm.internal.Intrinsics;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import me.lanlavan.tarotnumerology.ui.utility.ImageViewDraggable;

public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleGestureDetector;
    /**
     * Despite its name this is shared rotation state: offsetX/offsetY hold pointer 0's last
     * position, velocityX/velocityY hold pointer 1's, dragging arms rotation, and flinging keeps
     * the last rotation step in degrees.
     */
    public final GestureState rotateGestureDetector;
    public final ImageViewDraggable draggableImage;

    public GestureTouchListener(GestureDetector gestureDetector, ScaleGestureDetector scaleGestureDetector, GestureState rotateGestureDetector, ImageViewDraggable draggableImage) {
        this.gestureDetector = gestureDetector;
        this.scaleGestureDetector = scaleGestureDetector;
        this.rotateGestureDetector = rotateGestureDetector;
        this.draggableImage = draggableImage;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        GestureDetector gestureDetector = this.gestureDetector;
        ScaleGestureDetector scaleGestureDetector = this.scaleGestureDetector;
        GestureState rotateGestureDetector = this.rotateGestureDetector;
        ImageViewDraggable draggable = this.draggableImage;
        Intrinsics.checkNotNullParameter(gestureDetector, "$gestureDetector");
        Intrinsics.checkNotNullParameter(scaleGestureDetector, "$scaleGestureDetector");
        Intrinsics.checkNotNullParameter(rotateGestureDetector, "$rotateGestureDetector");
        Intrinsics.checkNotNullParameter(draggable, "this$0");
        // Both detectors see every event before either switch runs, so their own callbacks fire
        // whatever branch is taken below.
        gestureDetector.onTouchEvent(event);
        scaleGestureDetector.onTouchEvent(event);
        Intrinsics.checkNotNull(event);
        // Masked actions 5, 6 and 2 are MotionEvent's ACTION_POINTER_DOWN, ACTION_POINTER_UP and
        // ACTION_MOVE.
        switch(event.getActionMasked()) {
            case 5:
                // Only the arrival of exactly the second finger records the starting line; a third
                // finger does not re-arm rotation.
                if (event.getPointerCount() == 2) {
                    rotateGestureDetector.offsetX = event.getX(0);
                    rotateGestureDetector.offsetY = event.getY(0);
                    rotateGestureDetector.velocityX = event.getX(1);
                    rotateGestureDetector.velocityY = event.getY(1);
                    rotateGestureDetector.dragging = true;
                }
                break;
            case 6:
                // Lifting any extra finger stops rotation until a fresh two-pointer
                // ACTION_POINTER_DOWN.
                rotateGestureDetector.dragging = false;
                break;
            case 2:
                if(event.getPointerCount() == 2 && rotateGestureDetector.dragging) {
                    float x1 = event.getX(0);
                    float y1 = event.getY(0);
                    float x2 = event.getX(1);
                    float y2 = event.getY(1);
                    float b = rotateGestureDetector.offsetX;
                    float c = rotateGestureDetector.offsetY;
                    float d = rotateGestureDetector.velocityX;
                    float e = rotateGestureDetector.velocityY;
                    // Angle between the previous and the current two-finger line, kept within [-180, 180]
                    float rotationDegrees = (float)Math.toDegrees((float)Math.atan2(c - e, b - d) - (float) Math.atan2((y1 - y2), (x1 - x2))) % 360;
                    // Example: the old line at 170° and the new one at -170° give 340, which
                    // becomes -20, so the view turns by +20° rather than -340°.
                    if (rotationDegrees < -180f) rotationDegrees += 360f;
                    if (rotationDegrees > 180f) rotationDegrees -= 360f;
                    rotateGestureDetector.flinging = rotationDegrees;
                    // The tracker's target must be an ImageViewDraggable, or the cast throws
                    // ClassCastException.
                    ImageViewDraggable rotated = (ImageViewDraggable) rotateGestureDetector.tracker.target;
                    // Only the turn since the last move is applied, whole and fractional degrees
                    // alike, and the current line becomes the start of the next move.
                    rotated.setRotation(rotated.getRotation() - rotateGestureDetector.flinging);
                    rotateGestureDetector.offsetX = x1;
                    rotateGestureDetector.offsetY = y1;
                    rotateGestureDetector.velocityX = x2;
                    rotateGestureDetector.velocityY = y2;
                    break;
                } else {
                    break;
                }
        }
        // Masked actions 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
        switch(event.getActionMasked()) {
            case 0:
                if (event.getPointerCount() == 1) {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    // Raw screen coordinates are used because the view itself moves. Example: a
                    // view at x=100 touched at raw x=150 stores -50, and a finger at 170 then
                    // places the view at 120.
                    draggable.touchStartX = view.getX() - x;
                    draggable.touchStartY = view.getY() - y;
                    draggable.isDragging = true;
                    draggable.isLongPressed = true;
                    draggable.isScaling = false;
                }
                break;
            case 2:
                if (!draggable.isScaling && draggable.isLongPressed) {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    float newX = x + draggable.touchStartX;
                    float newY = y + draggable.touchStartY;
                    float movementX = Math.abs(newX - view.getX());
                    float movementY = Math.abs(newY - view.getY());
                    // The 10-pixel limit is measured against the view's current position, so it
                    // applies to each move step rather than to the distance from the first touch.
                    if (movementX > 10.0F || movementY > 10.0F) {
                        draggable.isDragging = false;
                    }
                    // A zero duration places the view at once, without animating between
                    // positions.
                    view.animate().x(newX).y(newY).setDuration(0L).start();
                } else {
                    // Any move during a pinch, or after a pointer change, cancels the pending
                    // click.
                    draggable.isDragging = false;
                }
                break;
            case 1:
            case 3:
                // A release with isDragging still set counts as a click; a cancel does not.
                if (draggable.isDragging && event.getActionMasked() == 1) {
                    draggable.performClick();
                }
                draggable.isDragging = false;
                draggable.isLongPressed = false;
                draggable.isScaling = false;
                break;
            case 5:
                // A second finger switches to pinch mode and cancels both the drag and the click.
                draggable.isScaling = true;
                draggable.isLongPressed = false;
                draggable.isDragging = false;
                break;
            case 6:
                // The count still includes the finger being lifted, so a count of 2 or less leaves
                // at most one finger down and pinch mode ends. Clearing isLongPressed keeps that
                // remaining finger from dragging until a new ACTION_DOWN.
                if (event.getPointerCount() <= 2) {
                    draggable.isScaling = false;
                }
                draggable.isLongPressed = false;
                break;
            // Any other action, such as hover or outside, cancels both the drag and the click.
            default:
                draggable.isDragging = false;
                draggable.isLongPressed = false;
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this listener.
        return true;
    }
}
