/*
 * Dismiss handler for a bottom sheet that decides whether to ask for ad consent. If no purchase
 * flow was started while the sheet was open, it calls requestUserConsent on the activity. It then
 * resets purchaseFlowStarted and reports true to an optional callback.
 */
package app.core;

import android.app.Activity;
import android.content.DialogInterface;

import me.lanlavan.tarotnumerology.utils.AdManager;
import me.lanlavan.tarotnumerology.utils.PurchaseManager;

public final class SheetDismissListener implements DialogInterface.OnDismissListener {
    public final PurchaseManager purchaseManager;
    public final AdManager adManager;
    public final Activity activity;
    public final kotlin.jvm.functions.Function1 callback;

    public SheetDismissListener(PurchaseManager purchaseManager, AdManager adManager, Activity activity, kotlin.jvm.functions.Function1 callback) {
        this.purchaseManager = purchaseManager;
        this.adManager = adManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        PurchaseManager purchaseManager = this.purchaseManager;
        AdManager adManager = this.adManager;
        Activity activity = this.activity;
        kotlin.jvm.functions.Function1 callback = this.callback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseManager, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adManager, "$adManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$activity");
        // For example, if the sheet is closed without tapping purchase, the flag is false and
        // consent is requested; after a purchase tap it is true and consent is skipped.
        if (!purchaseManager.purchaseFlowStarted) {
            adManager.requestUserConsent(activity);
        }
        // Reset on every dismiss so that the next sheet starts from false and a stale flag cannot
        // suppress consent later.
        purchaseManager.purchaseFlowStarted = false;
        if (callback != null) {
            callback.invoke(Boolean.TRUE);
        }
    }
}
