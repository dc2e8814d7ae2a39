package gestures;

import android.view.ScaleGestureDetector;

import kotlin.jvm.functions.Function1;

import me.lanlavan.tarotnumerology.ui.utility.ImageViewDraggable;

/**
 * Pinch scaling of a draggable card (kind 1): the card's scale factor follows the pinch and is
 * handed to its scalePropogator, which scales every card of the layout.
 */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ImageViewDraggable view;
    public final int kind;

    public ScaleListener(ImageViewDraggable view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.setScaleFactor(view.scaleFactor * detector.getScaleFactor());
        Function1 propagator = view.getScalePropogator();
        if (propagator != null) {
            propagator.invoke(view.scaleFactor);
        }
        return true;
    }
}
