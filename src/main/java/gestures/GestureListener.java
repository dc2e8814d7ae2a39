package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.functions.Function0;

import me.lanlavan.tarotnumerology.ui.utility.ImageViewDraggable;

/**
 * Tap detection for a draggable card (kind 1): a single tap runs the card's onCardTapped.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ImageViewDraggable view;
    public final int kind;

    public GestureListener(ImageViewDraggable view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        Function0 onCardTapped = view.getOnCardTapped();
        if (onCardTapped != null) {
            onCardTapped.invoke();
        }
        return true;
    }
}
