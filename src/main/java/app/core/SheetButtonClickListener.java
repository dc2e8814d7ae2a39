/*
 * Click handler that starts a subscription purchase from a bottom sheet. It reads the manager's
 * cached subscription ProductDetails and intro price, launches the purchase on the given activity,
 * sets purchaseFlowStarted, dismisses the sheet and then reports true to an optional callback. If
 * a SheetDismissListener is attached to the same sheet, setting the flag before dismiss() means
 * that listener sees that a purchase was started.
 */
package app.core;

import android.app.Activity;
import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import me.lanlavan.tarotnumerology.utils.PurchaseManager;

public final class SheetButtonClickListener implements View.OnClickListener {
    public final PurchaseManager purchaseManager;
    public final Activity activity;
    public final BottomSheetDialog bottomSheetDialog;
    /**
     * Optional, since it is null-checked before use, unlike the other three fields that onClick
     * checks.
     */
    public final kotlin.jvm.functions.Function1 callback;

    public SheetButtonClickListener(PurchaseManager purchaseManager, Activity activity, BottomSheetDialog bottomSheetDialog, kotlin.jvm.functions.Function1 callback) {
        this.purchaseManager = purchaseManager;
        this.activity = activity;
        this.bottomSheetDialog = bottomSheetDialog;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PurchaseManager purchaseManager = this.purchaseManager;
        Activity activity = this.activity;
        BottomSheetDialog bottomSheetDialog = this.bottomSheetDialog;
        kotlin.jvm.functions.Function1 callback = this.callback;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseManager, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
        ProductDetails subsProductDetails = purchaseManager.subsProductDetails;
        // Throws NullPointerException if the product details have not been loaded yet, so the
        // button must only work after they are loaded.
        kotlin.jvm.internal.Intrinsics.checkNotNull(subsProductDetails);
        String introPrice = purchaseManager.introPrice;
        // The intro price must also be loaded; a null price throws before any purchase is
        // launched.
        kotlin.jvm.internal.Intrinsics.checkNotNull(introPrice);
        purchaseManager.launchSubscriptionPurchase(activity, subsProductDetails, introPrice);
        // Set before dismiss() so that dismiss handling run during dismiss() already sees the
        // flag.
        purchaseManager.purchaseFlowStarted = true;
        bottomSheetDialog.dismiss();
        if (callback != null) {
            // Reports true whether or not the user later completes the purchase.
            callback.invoke(Boolean.TRUE);
        }
    }
}
