/*
 * Image view that draws a black, rounded rectangle with a drop shadow behind its image. Each
 * constructor builds the same shadow paint, switches to a software layer and clears the
 * background. onDraw fills the view's bounds with that rectangle, then lets the superclass draw
 * the image on top.
 */
package me.lanlavan.tarotnumerology.tarot;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public final class ShadowImageView extends AppCompatImageView {
    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private final RectF rect;
    private final Paint shadowPaint;

    /**
     * Takes a default style attribute, used when the view is inflated with a style.
     */
    public ShadowImageView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded corners; -16777216 is opaque
        // black (0xFF000000).
        Paint paint = new Paint(1);
        paint.setColor(-16777216);
        // Shadow with a blur radius of 10, offset 8 right and 8 down, in the same black as the
        // paint.
        paint.setShadowLayer(10.0f, 8.0f, 8.0f, paint.getColor());
        this.shadowPaint = paint;
        this.rect = new RectF();
        // Layer type 1 is a software layer, which draws the paint's shadow layer for shapes.
        setLayerType(1, this.shadowPaint);
        // A transparent background leaves only the rounded rectangle and its shadow behind the
        // image.
        setBackgroundColor(0);
    }

    public ShadowImageView(Context context) {
        super(context, (AttributeSet) null);
        Intrinsics.checkNotNullParameter(context, "context");
        Paint paint = new Paint(1);
        paint.setColor(-16777216);
        paint.setShadowLayer(10.0f, 8.0f, 8.0f, paint.getColor());
        this.shadowPaint = paint;
        this.rect = new RectF();
        setLayerType(1, this.shadowPaint);
        setBackgroundColor(0);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        Paint paint = new Paint(1);
        paint.setColor(-16777216);
        paint.setShadowLayer(10.0f, 8.0f, 8.0f, paint.getColor());
        this.shadowPaint = paint;
        this.rect = new RectF();
        setLayerType(1, this.shadowPaint);
        setBackgroundColor(0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The rectangle spans the full view, from (0,0) to width by height.
        this.rect.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        canvas.drawRoundRect(this.rect, 10.0f, 10.0f, this.shadowPaint);
        // Called after the rectangle is drawn, so the image is painted over it.
        super.onDraw(canvas);
    }
}
