/*
 * Builds a card view from an inflated layout that holds an image and a number label. The view
 * starts as a placeholder card back numbered "1", and one touch listener feeds a gesture detector,
 * a scale detector and a gesture state object, each of which is given this view.
 * setCardImageWithDrawable swaps in a picture rescaled to the image view's size and hides the
 * label. If the view has not been measured yet, the rescaling waits for a global layout callback.
 * The public touch, pointer, flag and order fields are not changed by this class except through
 * the scale and stack-order setters, and the stored tap and scale callbacks are never invoked
 * here.
 */
package me.lanlavan.tarotnumerology.ui.utility;

import app.core.GestureState;

import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import resources2.IdResources;

import app.spread.OnLayoutReadyListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import guide.ui.GestureTouchListener;

import gestures.GestureListener;
import gestures.ScaleListener;

import app.tabs.CustomTabsColorParams;

public final class ImageViewDraggable extends ConstraintLayout {
    public final AppCompatImageView cardImage;
    public final AppCompatTextView cardNumber;
    /**
     * Starts at 1.0, set in the constructor rather than left at the float default of 0, and
     * changes here only through setScaleFactor.
     */
    public float scaleFactor;
    public float touchStartX;
    public float touchStartY;
    public int activePointerId;
    public Function1 scalePropogator;
    public boolean isLongPressed;
    public boolean isScaling;
    /**
     * Stays at the int default of 0, the same as DEFAULT_STACK_ORDER, until setStackOrder runs.
     */
    public int stackOrder;
    public boolean isDragging;
    public Function0 onCardTapped;
    public static final int DEFAULT_STACK_ORDER = 0;

    // Bit 2 of defaultsMask means attrs was left out and falls back to null.
    public ImageViewDraggable(Context context, AttributeSet attrs, int defaultsMask) {
        // Passes defStyleAttr 0, so no theme attribute supplies default styling.
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
        this.scaleFactor = 1.0f;

        // Inflating with attachToRoot true makes the layout's children children of this view. It
        // must run before the findViewById calls, which would otherwise find nothing and fail the
        // null checks.
        LayoutInflater.from(context).inflate(LayoutIds.view_draggable_card, this, true);

        View findViewById = findViewById(IdResources.draggable_card_image);
        // Throws if the inflated layout has no view with this id, and the cast below throws if
        // that view is not an AppCompatImageView.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.cardImage = (AppCompatImageView) findViewById;

        View findViewById2 = findViewById(IdResources.draggable_card_number);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.cardNumber = (AppCompatTextView) findViewById2;

        AppCompatImageView imageView = this.cardImage;
        // The placeholder stays until setCardImageWithDrawable replaces it.
        imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, DrawableResources.tarot_card_back_placeholder));

        AppCompatTextView textView = this.cardNumber;
        textView.setText("1");

        setClickable(true);
        setFocusable(true);

        GestureDetector gestureDetector = new GestureDetector(context, new GestureListener(this, 1));
        ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this, 1));
        // Each gesture helper is handed this view, and the numbers passed with it go through
        // unchanged.
        GestureState gestureState = new GestureState(new CustomTabsColorParams(this, 20));

        // This single listener receives every touch on the view and routes it to the three
        // helpers; setting another OnTouchListener would replace it.
        setOnTouchListener(new GestureTouchListener(gestureDetector, scaleDetector, gestureState, this));
    }

    public ImageViewDraggable(Context context) {
        // 6 sets bit 2, so no XML attributes are passed on.
        this(context, null, 6);
    }

    public ImageViewDraggable(Context context, AttributeSet attrs) {
        // 4 leaves bit 2 clear (4 & 2 == 0), so the XML attributes reach the superclass.
        this(context, attrs, 4);
    }

    public final Function0 getOnCardTapped() {
        return this.onCardTapped;
    }

    public final Function1 getScalePropogator() {
        return this.scalePropogator;
    }

    public final int getStackOrder() {
        return this.stackOrder;
    }

    public final void setCardImageWithDrawable(Drawable image) {
        // A null image throws here, before any view is touched.
        Intrinsics.checkNotNullParameter(image, "image");
        AppCompatImageView imageView = this.cardImage;
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // Before the first layout pass the image view measures 0 by 0, and
        // Bitmap.createScaledBitmap rejects a zero size. In that case the scaling waits for a
        // global layout callback that receives this view and the image.
        if (width <= 0 || height <= 0) {
            ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new OnLayoutReadyListener(this, 4, image));
        } else {
            imageView.setImageDrawable(createScaledDrawable(image, width, height));
        }
        // GONE, so the label also gives up its space.
        this.cardNumber.setVisibility(View.GONE);
    }

    /**
     * Returns a bitmap drawable of exactly width by height, stretched without keeping aspect
     * ratio: a 200 by 300 bitmap scaled for a 100 by 100 view comes back 100 by 100. Both sizes
     * must be positive.
     */
    public final BitmapDrawable createScaledDrawable(Drawable drawable, int width, int height) {
        Bitmap bitmap;
        Bitmap scaledBitmap;
        // A BitmapDrawable whose bitmap is null takes the drawing path below instead.
        if (drawable instanceof BitmapDrawable && (bitmap = ((BitmapDrawable) drawable).getBitmap()) != null) {
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(...)");
            scaledBitmap = createScaledBitmap;
        } else {
            // Drawables with no natural size report -1 here. They are drawn into a 1 by 1 bitmap
            // and then stretched, which yields a single flat colour.
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Intrinsics.checkNotNull(bitmap);
            } else {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                Intrinsics.checkNotNull(bitmap);
            }

            Canvas canvas = new Canvas(bitmap);
            // This sets the bounds on the caller's own drawable, sizing it to fill the bitmap
            // before drawing.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(...)");
            scaledBitmap = createScaledBitmap;
        }

        // Passing resources lets the new drawable take the display density.
        Resources resources = getResources();

        BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, scaledBitmap);
        return bitmapDrawable;
    }

    public final void setCardNumber(int number) {
        this.cardNumber.setText(String.valueOf(number));
    }

    public final void setOnCardTapped(Function0 onCardTapped) {
        this.onCardTapped = onCardTapped;
    }

    public final void setScaleFactor(float f) {
        this.scaleFactor = f;
    }

    public final void setScalePropogator(Function1 propagator) {
        this.scalePropogator = propagator;
    }

    public final void setStackOrder(int i) {
        this.stackOrder = i;
    }
}
