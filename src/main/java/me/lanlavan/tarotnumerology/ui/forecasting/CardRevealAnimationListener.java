package me.lanlavan.tarotnumerology.ui.forecasting;

import app.core.ActionClickListener;

import H1.y_2;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import k.h_2;

import app.resources2.StringResources;

/**
 * Runs when the hiding half of a card flip ends. It swaps the back for the face and finishes the
 * turn. For the card at index 10 it also shows the timing result for selectedCount.
 */
public final class CardRevealAnimationListener extends AnimatorListenerAdapter {
    public final View hiddenView;
    public final ImageView revealedImage;
    public final int cardIndex;
    public final TimingSpread spread;

    public CardRevealAnimationListener(View view, ImageView imageView, int i4, TimingSpread timingSpread) {
        this.hiddenView = view;
        this.revealedImage = imageView;
        this.cardIndex = i4;
        this.spread = timingSpread;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // 8 is View.GONE and 0 is View.VISIBLE. GONE also releases the back's layout space so the
        // face takes its place.
        this.hiddenView.setVisibility(8);
        this.revealedImage.setVisibility(0);
        // Turns the face in from edge-on (-90 degrees) to flat over 250 ms, completing the flip
        // that the ended animation began.
        ObjectAnimator duration = ObjectAnimator.ofFloat(this.revealedImage, "rotationY", -90.0f, 0.0f).setDuration(250L);
        duration.start();
        // Only index 10 opens a dialog; every other card just flips. Each dialog's OK runs its own
        // handleCardSelection callback.
        if (this.cardIndex == 10) {
            TimingSpread timingSpread = this.spread;
            int i4 = timingSpread.selectedCount;
            // 1 and 78 are checked before the general count. Every case has a TimeScale.None
            // variant with no time label.
            if (i4 != 1) {
                if (i4 != 78) {
                    if (timingSpread.timeScale == TimeScale.None) {
                        Context context = timingSpread.safeContext;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                            throw null;
                        }
                        // With no time scale, the title is just the count (5 gives "5") and the
                        // message is empty.
                        String valueOf = String.valueOf(i4);
                        TimingSpread$handleCardSelection$5 timingSpread$handleCardSelection$5 = new TimingSpread$handleCardSelection$5(timingSpread);
                        Intrinsics.checkNotNullParameter(valueOf, "title");
                        y_2 alertDialogBuilder = new y_2(context);
                        h_2 alertDialogParams = (h_2) alertDialogBuilder.D;
                        alertDialogParams.d = valueOf;
                        alertDialogParams.f = "";
                        alertDialogBuilder.m(context.getString(StringResources.ok), new ActionClickListener(timingSpread$handleCardSelection$5, 0));
                        alertDialogBuilder.h().show();
                    } else {
                        Context context2 = timingSpread.safeContext;
                        if (context2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                            throw null;
                        }
                        // Example: selectedCount 5 gives the title "5 Cards" with
                        // formatTimeLabel(5) as the message.
                        String cardsTitle = timingSpread.selectedCount + " Cards";
                        String formatTimeLabel = timingSpread.formatTimeLabel(timingSpread.selectedCount);
                        TimingSpread$handleCardSelection$6 timingSpread$handleCardSelection$6 = new TimingSpread$handleCardSelection$6(timingSpread);
                        Intrinsics.checkNotNullParameter(cardsTitle, "title");
                        Intrinsics.checkNotNullParameter(formatTimeLabel, "message");
                        y_2 alertDialogBuilder2 = new y_2(context2);
                        h_2 alertDialogParams2 = (h_2) alertDialogBuilder2.D;
                        alertDialogParams2.d = cardsTitle;
                        alertDialogParams2.f = formatTimeLabel;
                        alertDialogBuilder2.m(context2.getString(StringResources.ok), new ActionClickListener(timingSpread$handleCardSelection$6, 0));
                        alertDialogBuilder2.h().show();
                    }
                } else if (timingSpread.timeScale == TimeScale.None) {
                    Context context3 = timingSpread.safeContext;
                    if (context3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                        throw null;
                    }
                    TimingSpread$handleCardSelection$3 timingSpread$handleCardSelection$3 = new TimingSpread$handleCardSelection$3(timingSpread);
                    y_2 alertDialogBuilder3 = new y_2(context3);
                    h_2 alertDialogParams3 = (h_2) alertDialogBuilder3.D;
                    alertDialogParams3.d = "Last Card";
                    alertDialogParams3.f = "It is highly unlikely that the event in question will ever happen.";
                    alertDialogBuilder3.m(context3.getString(StringResources.ok), new ActionClickListener(timingSpread$handleCardSelection$3, 0));
                    alertDialogBuilder3.h().show();
                } else {
                    Context context4 = timingSpread.safeContext;
                    if (context4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                        throw null;
                    }
                    // With a time scale, the last card still shows formatTimeLabel(78) under its
                    // fixed title.
                    String formatTimeLabel2 = timingSpread.formatTimeLabel(i4);
                    TimingSpread$handleCardSelection$4 timingSpread$handleCardSelection$4 = new TimingSpread$handleCardSelection$4(timingSpread);
                    Intrinsics.checkNotNullParameter(formatTimeLabel2, "message");
                    y_2 alertDialogBuilder4 = new y_2(context4);
                    h_2 alertDialogParams4 = (h_2) alertDialogBuilder4.D;
                    alertDialogParams4.d = "Last card! Never!?";
                    alertDialogParams4.f = formatTimeLabel2;
                    alertDialogBuilder4.m(context4.getString(StringResources.ok), new ActionClickListener(timingSpread$handleCardSelection$4, 0));
                    alertDialogBuilder4.h().show();
                }
            } else if (timingSpread.timeScale == TimeScale.None) {
                Context context5 = timingSpread.safeContext;
                if (context5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                    throw null;
                }
                TimingSpread$handleCardSelection$1 timingSpread$handleCardSelection$1 = new TimingSpread$handleCardSelection$1(timingSpread);
                y_2 alertDialogBuilder5 = new y_2(context5);
                h_2 alertDialogParams5 = (h_2) alertDialogBuilder5.D;
                alertDialogParams5.d = "1st Card!";
                alertDialogParams5.f = "The event is likely to happen immediately";
                alertDialogBuilder5.m(context5.getString(StringResources.ok), new ActionClickListener(timingSpread$handleCardSelection$1, 0));
                alertDialogBuilder5.h().show();
            } else {
                Context context6 = timingSpread.safeContext;
                if (context6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("safeContext");
                    throw null;
                }
                String formatTimeLabel3 = timingSpread.formatTimeLabel(i4);
                TimingSpread$handleCardSelection$2 timingSpread$handleCardSelection$2 = new TimingSpread$handleCardSelection$2(timingSpread);
                Intrinsics.checkNotNullParameter(formatTimeLabel3, "message");
                y_2 alertDialogBuilder6 = new y_2(context6);
                h_2 alertDialogParams6 = (h_2) alertDialogBuilder6.D;
                alertDialogParams6.d = "1st Card. Soon!";
                alertDialogParams6.f = formatTimeLabel3;
                alertDialogBuilder6.m(context6.getString(StringResources.ok), new ActionClickListener(timingSpread$handleCardSelection$2, 0));
                alertDialogBuilder6.h().show();
            }
        }
    }
}
