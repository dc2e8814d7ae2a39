/*
 * A single global-layout callback that runs size-dependent setup for several screens. mode chooses
 * the branch, and target and payload are cast to the types that branch expects. Modes 0, 1, 2 and
 * the default unregister on their first call, so they run once, after the views have real sizes;
 * mode 3 keeps firing while its spread view is added. Mode 0 sizes the cloth image crop, modes 1
 * and 2 fit the table cloth background, mode 3 redraws a spread and the default rescales a card
 * image.
 */
package app.spread;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;
import me.lanlavan.tarotnumerology.tarot.DeckManager;
import me.lanlavan.tarotnumerology.tarot.TableCloth;
import me.lanlavan.tarotnumerology.ui.tarot.DeckClothImagePicker;
import me.lanlavan.tarotnumerology.ui.tarot.DeckView;
import me.lanlavan.tarotnumerology.ui.tarot.FavSpreads;
import me.lanlavan.tarotnumerology.ui.tarot.SpreadSubView;
import me.lanlavan.tarotnumerology.ui.utility.ImageViewDraggable;

public final class OnLayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Any value outside 0 to 3 takes the default branch, which expects an ImageViewDraggable
     * target and a Drawable payload.
     */
    public final int mode;
    /**
     * Its runtime type must match the cast in the chosen branch, or onGlobalLayout throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * The owning screen in modes 0 to 2, the observed view in mode 3, and the drawable to rescale
     * in the default branch.
     */
    public final Object payload;

    public OnLayoutReadyListener(Object target, int mode, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.mode) {
            case 0: {
                ConstraintLayout constraintLayout = (ConstraintLayout) this.target;
                // Removed first so later layout passes, including ones caused by the changes
                // below, do not run this again.
                constraintLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                DeckClothImagePicker deckClothImagePicker = (DeckClothImagePicker) this.payload;
                // The crop width and height equal the laid-out container, for example 1080 by 1350
                // pixels. These sizes are only known after layout.
                deckClothImagePicker.setCropWidth(constraintLayout.getWidth());
                deckClothImagePicker.setCropHeight(constraintLayout.getHeight());
                TableCloth tableCloth = deckClothImagePicker.tableCloth;
                if (tableCloth == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tableCloth");
                    throw null;
                }
                CharSequence filename = tableCloth.getFilename();
                // A cloth with a null or empty filename opens the picker at once; a cloth that
                // already has a filename shows no picker. tableCloth must be set beforehand, or
                // UninitializedPropertyAccessException is thrown.
                if (filename == null || filename.length() == 0) {
                    deckClothImagePicker.showImagePicker();
                }
                return;
            }
            case 1: {
                LinearLayout linearLayout = (LinearLayout) this.target;
                linearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                linearLayout.getWidth();
                linearLayout.getHeight();
                DeckView deckView = (DeckView) this.payload;
                DeckManager deckManager = deckView.deckManager;
                Bitmap bitmap = null;
                if (deckManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                    throw null;
                }
                Drawable tableClothBackgroundDrawable = deckManager.getTableClothBackgroundDrawable();
                // A drawable no larger than the layout in both dimensions is used as is. A null
                // drawable counts as 0 by 0 and so clears the background, and drawables without an
                // intrinsic size report -1 and also take this path.
                if ((tableClothBackgroundDrawable != null ? tableClothBackgroundDrawable.getIntrinsicWidth() : 0) <= linearLayout.getWidth() && (tableClothBackgroundDrawable != null ? tableClothBackgroundDrawable.getIntrinsicHeight() : 0) <= linearLayout.getHeight()) {
                    linearLayout.setBackground(tableClothBackgroundDrawable);
                } else {
                    // For an oversized drawable, only a bitmap-backed one is cut down; any other
                    // kind leaves the current background unchanged.
                    BitmapDrawable bitmapDrawable;
                    if (tableClothBackgroundDrawable instanceof BitmapDrawable) {
                        bitmapDrawable = (BitmapDrawable) tableClothBackgroundDrawable;
                    } else {
                        bitmapDrawable = null;
                    }
                    if (bitmapDrawable != null) {
                        bitmap = bitmapDrawable.getBitmap();
                    }
                    if (bitmap != null) {
                        int width = linearLayout.getWidth();
                        int width2 = bitmap.getWidth();
                        if (width > width2) {
                            width = width2;
                        }
                        int height = linearLayout.getHeight();
                        int height2 = bitmap.getHeight();
                        if (height > height2) {
                            height = height2;
                        }
                        // Keeps the top-left region, bounded by the smaller of each dimension. A
                        // 1080 by 1920 layout with a 2000 by 1500 bitmap keeps 1080 by 1500 pixels
                        // from the origin, so the image is cropped, not scaled.
                        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                        Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
                        linearLayout.setBackground(new BitmapDrawable(deckView.getResources(), createBitmap));
                    }
                }
                return;
            }
            case 2: {
                LinearLayout linearLayout2 = (LinearLayout) this.target;
                linearLayout2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                linearLayout2.getWidth();
                linearLayout2.getHeight();
                FavSpreads favSpreads = (FavSpreads) this.payload;
                DeckManager deckManager2 = favSpreads.deckManager;
                Bitmap bitmap2 = null;
                if (deckManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("deckManager");
                    throw null;
                }
                Drawable tableClothBackgroundDrawable2 = deckManager2.getTableClothBackgroundDrawable();
                // Same fitting rule as mode 1, applied to the favourite spreads screen's deck
                // manager.
                if ((tableClothBackgroundDrawable2 != null ? tableClothBackgroundDrawable2.getIntrinsicWidth() : 0) <= linearLayout2.getWidth() && (tableClothBackgroundDrawable2 != null ? tableClothBackgroundDrawable2.getIntrinsicHeight() : 0) <= linearLayout2.getHeight()) {
                    linearLayout2.setBackground(tableClothBackgroundDrawable2);
                } else {
                    BitmapDrawable bitmapDrawable2;
                    if (tableClothBackgroundDrawable2 instanceof BitmapDrawable) {
                        bitmapDrawable2 = (BitmapDrawable) tableClothBackgroundDrawable2;
                    } else {
                        bitmapDrawable2 = null;
                    }
                    if (bitmapDrawable2 != null) {
                        bitmap2 = bitmapDrawable2.getBitmap();
                    }
                    if (bitmap2 != null) {
                        int width3 = linearLayout2.getWidth();
                        int width4 = bitmap2.getWidth();
                        if (width3 > width4) {
                            width3 = width4;
                        }
                        int height3 = linearLayout2.getHeight();
                        int height4 = bitmap2.getHeight();
                        if (height3 > height4) {
                            height3 = height4;
                        }
                        // The clamps above keep the region inside the source bitmap, so
                        // createBitmap never reads past its edges.
                        Bitmap createBitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, width3, height3);
                        Intrinsics.checkNotNullExpressionValue(createBitmap2, "createBitmap(...)");
                        linearLayout2.setBackground(new BitmapDrawable(favSpreads.getResources(), createBitmap2));
                    }
                }
                return;
            }
            case 3: {
                SpreadSubView spreadSubView = (SpreadSubView) this.target;
                // While the spread view is added, each layout pass sets pendingLayout and calls
                // renderSpread. Once it is no longer added, the listener is removed from the
                // payload view and the screen's reference is cleared, so later passes stop.
                boolean added = spreadSubView.isAdded();
                View view = (View) this.payload;
                if (!added) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    spreadSubView.layoutListener = null;
                } else {
                    spreadSubView.pendingLayout = true;
                    SpreadSubView.renderSpread(spreadSubView, view);
                }
                return;
            }
            default: {
                ImageViewDraggable draggable = (ImageViewDraggable) this.target;
                // Removed before the image is replaced, so the layout that follows does not call
                // this again.
                draggable.cardImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                AppCompatImageView imageView = draggable.cardImage;
                // The card image's laid-out width and height, together with the payload drawable,
                // go to createScaledDrawable.
                int width5 = imageView.getWidth();
                int height5 = imageView.getHeight();
                imageView.setImageDrawable(draggable.createScaledDrawable((Drawable) this.payload, width5, height5));
                return;
            }
        }
    }
}
