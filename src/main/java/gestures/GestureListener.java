package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;

import me.lanlavan.tarotnumerology.ui.utility.ImageViewDraggable;
import me.lanlavan.tarotnumerology.ui.utility.LabelDraggable;

/**
 * Tap detection for the spread designer: a single tap runs a draggable card's onCardTapped (kind
 * 1) or a label's onLabelTapped (kind 2).
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final View view;
    public final int kind;

    public GestureListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        Function0 onTapped = kind == 2 ? ((LabelDraggable) view).getOnLabelTapped() : ((ImageViewDraggable) view).getOnCardTapped();
        if (onTapped != null) {
            onTapped.invoke();
        }
        return true;
    }
}
