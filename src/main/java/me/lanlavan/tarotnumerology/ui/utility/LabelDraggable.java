/*
 * A text view that carries touch-start coordinates, a dragging flag and a tap callback for other
 * code to use. It handles no touches itself, and only the callback has a getter and setter.
 */
package me.lanlavan.tarotnumerology.ui.utility;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class LabelDraggable extends AppCompatTextView {

    public float touchStartX;
    public float touchStartY;
    public boolean isDragging;
    public static final int DEFAULT_ALIGNMENT = 0;

    public Function0 onLabelTapped;

    public final Function0 getOnLabelTapped() {
        return onLabelTapped;
    }

    public final void setOnLabelTapped(Function0 onLabelTapped) {
        this.onLabelTapped = onLabelTapped;
    }

    public LabelDraggable(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
