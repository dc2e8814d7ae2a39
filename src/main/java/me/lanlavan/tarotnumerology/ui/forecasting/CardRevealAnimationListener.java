/*
 * Finishes a card flip: when the flip-out animation ends, it hides the card back, shows the face,
 * and rotates the face into view. It does nothing more for any card except the one at index 10.
 * For that card it reads the selected count and time scale from the shared TimingSpread and picks
 * one of six result dialogs. The count selects the branch: 1, 78, or any other value. Whether a
 * time scale is set selects the variant. Each dialog's OK button runs a reset action built around
 * the same TimingSpread.
 */
package me.lanlavan.tarotnumerology.ui.forecasting;

import app.core.ActionClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;


import app.resources2.StringResources;

/**
 * One instance serves one card flip. It holds the two views to swap, the card's position, and the
 * spread that owns the dialog state.
 */
public final class CardRevealAnimationListener extends AnimatorListenerAdapter {
    /**
     * The view shown before the flip, such as the card back. It is set to GONE when the animation
     * ends.
     */
    public final View hiddenView;
    public final ImageView revealedImage;
    /**
     * The card's position. Only 10 triggers the result dialog.
     */
    public final int cardIndex;
    /**
     * Shared spread state. It supplies the selected count, the time scale, the context and the
     * time-label formatter.
     */
    public final TimingSpread spread;

    public CardRevealAnimationListener(View view, ImageView imageView, int cardIndex, TimingSpread timingSpread) {
        this.hiddenView = view;
        this.revealedImage = imageView;
        this.cardIndex = cardIndex;
        this.spread = timingSpread;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // GONE also releases the back's layout space so the face takes its place.
        this.hiddenView.setVisibility(View.GONE);
        this.revealedImage.setVisibility(View.VISIBLE);
        // The face starts at -90 degrees, edge-on to the viewer, and turns flat (0) over 250 ms.
        // Skipping this start angle would make the face pop in fully flat.
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.revealedImage, "rotationY", -90.0f, 0.0f).setDuration(250L);
        duration.start();
        // Any other index only swaps and rotates the views, with no dialog.
        if (this.cardIndex == 10) {
            TimingSpread timingSpread = this.spread;
            // Branch map: a count of 1 gives the "1st Card" dialogs, 78 gives the "Last Card"
            // dialogs, and anything else gives dialogs titled with the count. In each branch,
            // TimeScale.None picks the fixed-text variant and any other scale adds
            // formatTimeLabel's text.
            int selectedCount = timingSpread.selectedCount;
            if (selectedCount != 1) {
                if (selectedCount != 78) {
                    // With no time scale, the title is just the number and the message is empty.
                    // For example, a count of 5 gives the title "5".
                    if (timingSpread.timeScale == TimeScale.None) {
                        Context context = timingSpread.safeContext;
                        // safeContext is set late. If it is still null here, an
                        // UninitializedPropertyAccessException is thrown rather than a
                        // NullPointerException later.
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                            throw null;
                        }
                        String valueOf = String.valueOf(selectedCount);
                        // The reset runs only when OK is pressed. It does not run if the dialog is
                        // dismissed another way.
                        CardSelectionReset5 reset = new CardSelectionReset5(timingSpread);
                        Intrinsics.checkNotNullParameter(valueOf, "title");
                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
                        alertDialogBuilder.setTitle(valueOf);
                        alertDialogBuilder.setMessage("");
                        alertDialogBuilder.setPositiveButton(context.getString(StringResources.ok), new ActionClickListener(reset, 0));
                        alertDialogBuilder.create().show();
                    } else {
                        Context context2 = timingSpread.safeContext;
                        if (context2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                            throw null;
                        }
                        // For example, a count of 5 gives the title "5 Cards" and a message from
                        // formatTimeLabel(5) under the active scale.
                        String cardsTitle = timingSpread.selectedCount + " Cards";
                        String formatTimeLabel = timingSpread.formatTimeLabel(timingSpread.selectedCount);
                        CardSelectionReset6 reset = new CardSelectionReset6(timingSpread);
                        Intrinsics.checkNotNullParameter(cardsTitle, "title");
                        Intrinsics.checkNotNullParameter(formatTimeLabel, "message");
                        MaterialAlertDialogBuilder alertDialogBuilder2 = new MaterialAlertDialogBuilder(context2);
                        alertDialogBuilder2.setTitle(cardsTitle);
                        alertDialogBuilder2.setMessage(formatTimeLabel);
                        alertDialogBuilder2.setPositiveButton(context2.getString(StringResources.ok), new ActionClickListener(reset, 0));
                        alertDialogBuilder2.create().show();
                    }
                } else if (timingSpread.timeScale == TimeScale.None) {
                    Context context3 = timingSpread.safeContext;
                    if (context3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                        throw null;
                    }
                    CardSelectionReset3 reset = new CardSelectionReset3(timingSpread);
                    MaterialAlertDialogBuilder alertDialogBuilder3 = new MaterialAlertDialogBuilder(context3);
                    alertDialogBuilder3.setTitle("Last Card");
                    alertDialogBuilder3.setMessage("It is highly unlikely that the event in question will ever happen.");
                    alertDialogBuilder3.setPositiveButton(context3.getString(StringResources.ok), new ActionClickListener(reset, 0));
                    alertDialogBuilder3.create().show();
                } else {
                    Context context4 = timingSpread.safeContext;
                    if (context4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                        throw null;
                    }
                    // Count 78 with a time scale: a fixed title, and the message is the time label
                    // for 78.
                    String formatTimeLabel2 = timingSpread.formatTimeLabel(selectedCount);
                    CardSelectionReset4 reset = new CardSelectionReset4(timingSpread);
                    Intrinsics.checkNotNullParameter(formatTimeLabel2, "message");
                    MaterialAlertDialogBuilder alertDialogBuilder4 = new MaterialAlertDialogBuilder(context4);
                    alertDialogBuilder4.setTitle("Last card! Never!?");
                    alertDialogBuilder4.setMessage(formatTimeLabel2);
                    alertDialogBuilder4.setPositiveButton(context4.getString(StringResources.ok), new ActionClickListener(reset, 0));
                    alertDialogBuilder4.create().show();
                }
            } else if (timingSpread.timeScale == TimeScale.None) {
                Context context5 = timingSpread.safeContext;
                if (context5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                    throw null;
                }
                CardSelectionReset1 reset = new CardSelectionReset1(timingSpread);
                MaterialAlertDialogBuilder alertDialogBuilder5 = new MaterialAlertDialogBuilder(context5);
                alertDialogBuilder5.setTitle("1st Card!");
                alertDialogBuilder5.setMessage("The event is likely to happen immediately");
                alertDialogBuilder5.setPositiveButton(context5.getString(StringResources.ok), new ActionClickListener(reset, 0));
                alertDialogBuilder5.create().show();
            } else {
                Context context6 = timingSpread.safeContext;
                if (context6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                    throw null;
                }
                // Count 1 with a time scale: the message is the time label for a count of 1.
                String formatTimeLabel3 = timingSpread.formatTimeLabel(selectedCount);
                CardSelectionReset2 reset = new CardSelectionReset2(timingSpread);
                Intrinsics.checkNotNullParameter(formatTimeLabel3, "message");
                MaterialAlertDialogBuilder alertDialogBuilder6 = new MaterialAlertDialogBuilder(context6);
                alertDialogBuilder6.setTitle("1st Card. Soon!");
                alertDialogBuilder6.setMessage(formatTimeLabel3);
                alertDialogBuilder6.setPositiveButton(context6.getString(StringResources.ok), new ActionClickListener(reset, 0));
                alertDialogBuilder6.create().show();
            }
        }
    }
}
