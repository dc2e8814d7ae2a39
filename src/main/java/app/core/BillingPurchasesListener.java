package app.core;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import me.lanlavan.tarotnumerology.utils.PurchaseManager;
import me.lanlavan.tarotnumerology.utils.UserAccount;
import review.InAppReview;

/**
 * Receives purchase updates from billing and records them on the shared PurchaseManager.
 */
public final class BillingPurchasesListener implements H1.o_2 {
    public final PurchaseManager purchaseManager;

    public BillingPurchasesListener(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }

    @Override // H1.o_2
    public void a(H1.i_2 billingResult, List list) {
        PurchaseManager purchaseManager = this.purchaseManager;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseManager, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "purchasesList");
        int responseCode = billingResult.a;
        // Only response code 0 changes state. Any other code leaves the saved status untouched.
        if (responseCode == 0) {
            boolean hasProducts = false;
            boolean isPro = false;
            for (Purchase purchase : (List<Purchase>) list) {
                purchase.a().toString();
                long purchaseTime = purchase.c.optLong("purchaseTime");
                Date date = new Date(purchaseTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(simpleDateFormat.format(date), "format(...)");
                purchaseManager.subsPurchases.add(purchase);
                for (String productId : (ArrayList<String>) purchase.a()) {
                    // Pro is set if any product of any purchase has this id. Other products only
                    // mark a purchase as found.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(productId, "tarot_numerology_pro")) {
                        isPro = true;
                    }
                    hasProducts = true;
                }
            }
            Context context = purchaseManager.context;
            if (hasProducts) {
                UserAccount userAccount = UserAccount.instance;
                InAppReview.savePurchaseFound(context);
            }
            UserAccount userAccount2 = UserAccount.instance;
            // Runs on every successful callback, so an empty list saves the pro status as false.
            InAppReview.saveProStatus(context, isPro);
        } else {
            billingResult.toString();
        }
    }

    public void onConsumeResponse(H1.i_2 billingResult, String purchaseToken) {
        PurchaseManager purchaseManager = this.purchaseManager;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseManager, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        // Only a failed consume triggers a fresh query of in-app purchases. A successful one does
        // nothing here.
        if (billingResult.a != 0) {
            purchaseManager.queryInAppPurchases();
        }
    }

    public void onPurchasesRestored(H1.i_2 billingResult, List list) {
        PurchaseManager purchaseManager = this.purchaseManager;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseManager, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        switch (billingResult.a) {
            case 0:
                // A null list with code 0 is ignored. Otherwise each purchase is handled in list
                // order.
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(purchase);
                        purchaseManager.handlePurchase(purchase);
                    }
                }
                break;
            case 1:
                // Every non-zero code clears the pending product details; cases 1 and 4 act the
                // same as the default.
                purchaseManager.pendingProductDetails = null;
                break;
            case 4:
                purchaseManager.pendingProductDetails = null;
                break;
            default:
                purchaseManager.pendingProductDetails = null;
                break;
        }
    }
}
