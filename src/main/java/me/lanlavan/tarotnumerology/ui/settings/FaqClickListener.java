/*
 * Serves three click behaviours chosen by an integer code. Code 0 expands one FAQ answer and
 * collapses whichever entry the FAQViewer last recorded as open. Code 1 collapses an answer and
 * clears that record when it matches. Any other code starts account deletion, first checking for
 * active subscriptions. The FAQ cases share state through the viewer's headerText, openIcon and
 * closeIcon fields, which track the one expanded entry. The generic fields are cast per case, so
 * the caller must pass the types that match the chosen code.
 */
package me.lanlavan.tarotnumerology.ui.settings;

import compat.AlertDialogParams;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.ActionClickListener;
import app.core.ConfirmClickListener;

import dialogs.AlertDialogBuilder;

import me.lanlavan.tarotnumerology.utils.PurchaseManager;

import app.resources2.StringResources;

import kotlin.jvm.internal.Intrinsics;

public final class FaqClickListener implements View.OnClickListener {

    /**
     * Set to 1 by the four-argument constructor; the other codes come only from the five-argument
     * one.
     */
    public final int switching_field;

    /**
     * The answer TextView in the FAQ cases, the EditUserAccount in the deletion case.
     */
    public final Object subject;
    /**
     * The open icon in the FAQ cases, the progress bar in the deletion case.
     */
    public final View firstView;
    /**
     * The close icon in the FAQ cases; in the deletion case it is handed to ProgressCallback.
     */
    public final View secondView;
    /**
     * The FAQViewer in the FAQ cases, the PurchaseManager in the deletion case.
     */
    public final Object owner;

    /**
     * Always builds the collapse listener, code 1, for one FAQ entry.
     */
    public FaqClickListener(TextView answerText, ImageView openIcon, ImageView closeIcon, FAQViewer viewer) {
        switching_field = 1;
        subject = answerText;
        firstView = openIcon;
        secondView = closeIcon;
        owner = viewer;
    }

    public FaqClickListener(Object owner, Object subject, View firstView, View secondView, int i) {
        switching_field = i;
        this.owner = owner;
        this.subject = subject;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void onClick(View view) {
        switch (switching_field) {
            case 0:
                {
                    // Collapse the answer that was open before, then expand this one
                    FAQViewer viewer = (FAQViewer) owner;
                    // The null checks cover the first expansion, when no entry has been recorded
                    // yet.
                    View previousText = viewer.headerText;
                    if (previousText != null) {
                        previousText.setVisibility(View.GONE);
                    }
                    ImageView previousOpen = viewer.openIcon;
                    if (previousOpen != null) {
                        previousOpen.setVisibility(View.VISIBLE);
                    }
                    ImageView previousClose = viewer.closeIcon;
                    if (previousClose != null) {
                        previousClose.setVisibility(View.GONE);
                    }
                    TextView text = (TextView) subject;
                    text.setVisibility(View.VISIBLE);
                    ImageView open = (ImageView) firstView;
                    open.setVisibility(View.GONE);
                    ImageView close = (ImageView) secondView;
                    close.setVisibility(View.VISIBLE);
                    // Recording these views lets the next expansion collapse this entry and lets
                    // code 1 recognise it.
                    viewer.headerText = text;
                    viewer.openIcon = open;
                    viewer.closeIcon = close;
                    return;
                }
            case 1:
                {
                    // Collapse this answer and forget it if it was the open one
                    FAQViewer viewer = (FAQViewer) owner;
                    View answerText = (TextView) subject;
                    answerText.setVisibility(View.GONE);
                    ((ImageView) firstView).setVisibility(View.VISIBLE);
                    ((ImageView) secondView).setVisibility(View.GONE);
                    // The record is cleared only when the collapsed answer is the recorded one, so
                    // collapsing some other entry leaves the open entry tracked.
                    if (Intrinsics.areEqual(viewer.headerText, answerText)) {
                        viewer.headerText = null;
                        viewer.openIcon = null;
                        viewer.closeIcon = null;
                    }
                    return;
                }
            default:
                {
                    PurchaseManager purchaseManager = (PurchaseManager) owner;
                    EditUserAccount account = (EditUserAccount) subject;
                    ProgressBar progressBar = (ProgressBar) firstView;
                    // Deletion is held back while the purchase manager lists subscription
                    // purchases and the subscription page is not already open. For example, one
                    // purchase with the flag false shows the cancel-first notice instead.
                    if (!purchaseManager.subsPurchases.isEmpty() && !purchaseManager.subscriptionPageOpened) {
                        // requireContext throws when the fragment is detached instead of returning
                        // null.
                        Context context = account.requireContext();
                        EditUserAccount.ManageSubscriptionAction onConfirm = new EditUserAccount.ManageSubscriptionAction(purchaseManager, account);
                        if (context != null) {
                            AlertDialogBuilder builder = new AlertDialogBuilder(context);
                            AlertDialogParams params = (AlertDialogParams) builder.params;
                            params.title = "";
                            params.message = "Please cancel your active subscriptions before deleting your account";
                            // Confirming runs ManageSubscriptionAction with the purchase manager
                            // and the account, wrapped as code 0 of ActionClickListener.
                            builder.setPositiveButton(context.getString(StringResources.ok), new ActionClickListener(onConfirm, 0));
                            builder.create().show();
                        }
                    } else {
                        Context context = account.requireContext();
                        String title = account.getString(StringResources.delete_account);
                        String message = account.getString(StringResources.delete_account_warning);
                        // The progress bar and the second view go to the callback that acts on the
                        // user's answer.
                        EditUserAccount.ProgressCallback onAnswer = new EditUserAccount.ProgressCallback(progressBar, secondView, account);
                        AlertDialogBuilder builder = new AlertDialogBuilder(context);
                        AlertDialogParams params = (AlertDialogParams) builder.params;
                        params.title = title;
                        params.message = message;
                        // Yes and No share the same onAnswer handler and are told apart by the
                        // code given to ConfirmClickListener.
                        builder.setPositiveButton(context.getString(StringResources.yes), new ConfirmClickListener(3, onAnswer));
                        builder.setNegativeButton(context.getString(StringResources.no), new ConfirmClickListener(4, onAnswer));
                        builder.create().show();
                    }
                    return;
                }
        }
    }
}
