/*
 * Handles three Google Play Billing callbacks for a shared PurchaseManager: a purchase query, a
 * consume and a restore. After a successful query, each returned purchase is appended to the
 * manager's subsPurchases, and the pro flag in AppPreferences is rewritten from what that query
 * returned. A failed consume makes the manager query in-app purchases again. A successful restore
 * hands each purchase to handlePurchase, and any other restore result clears
 * pendingProductDetails.
 */
package app.core;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import me.lanlavan.tarotnumerology.utils.PurchaseManager;
import preferences.AppPreferences;

public final class BillingPurchasesListener implements PurchasesResponseListener {
    public final PurchaseManager purchaseManager;

    public BillingPurchasesListener(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        PurchaseManager purchaseManager = this.purchaseManager;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseManager, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "purchasesList");
        int responseCode = billingResult.getResponseCode();
        // 0 is the Play Billing OK response code; only an OK result may change the stored pro
        // flag.
        if (responseCode == 0) {
            // Starts false, so an OK result with an empty list writes false and removes pro status
            // on the next save.
            boolean isPro = false;
            for (Purchase purchase : (List<Purchase>) list) {
                purchase.getProducts().toString();
                long purchaseTime = purchase.getPurchaseTime();
                Date date = new Date(purchaseTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(simpleDateFormat.format(date), "format(...)");
                // Every returned purchase is appended, whatever its products, before its products
                // are checked.
                purchaseManager.subsPurchases.add(purchase);
                for (String productId : purchase.getProducts()) {
                    // Pro is set if any product of any purchase has this id.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(productId, "tarot_numerology_pro")) {
                        isPro = true;
                    }
                }
            }
            Context context = purchaseManager.context;
            // For example, purchases with products [a] and [tarot_numerology_pro] write true, and
            // a list with only [a] writes false.
            AppPreferences.setProUser(context, isPro);
        } else {
            // On a non-OK result the preferences are left alone, so the previously saved pro flag
            // stays in force.
            billingResult.toString();
        }
    }

    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        PurchaseManager purchaseManager = this.purchaseManager;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseManager, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        // A successful consume does nothing here; only a failure triggers a fresh query through
        // the manager.
        if (billingResult.getResponseCode() != 0) {
            purchaseManager.queryInAppPurchases();
        }
    }

    /**
     * Unlike the other callbacks, the list may be null here and is not null-checked.
     */
    public void onPurchasesRestored(BillingResult billingResult, List list) {
        PurchaseManager purchaseManager = this.purchaseManager;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchaseManager, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // In Play Billing, 1 is USER_CANCELED and 4 is ITEM_UNAVAILABLE; these and every other
        // non-OK code are handled the same way, by dropping pendingProductDetails.
        switch (billingResult.getResponseCode()) {
            case 0:
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Purchase purchase = (Purchase) it.next();
                        kotlin.jvm.internal.Intrinsics.checkNotNull(purchase);
                        // The checkNotNull above throws NullPointerException for a null element,
                        // so a null entry stops the rest of the list from being handled.
                        purchaseManager.handlePurchase(purchase);
                    }
                }
                break;
            case 1:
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
