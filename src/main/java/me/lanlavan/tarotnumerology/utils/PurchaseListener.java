/*
 * Receives Google Play Billing callbacks for PurchaseManager and writes the results into its
 * state. Product-details responses fill productDetailsCache, are emitted through the shared
 * PurchaseManager scope and stamp lastCheckTime. Purchase-query responses add new non-pending
 * purchases to inAppPurchases and emit the list when it is not empty.
 */
package me.lanlavan.tarotnumerology.utils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PurchaseListener implements PurchasesResponseListener, ProductDetailsResponseListener {
    public final PurchaseManager purchaseManager;

    public PurchaseListener(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }

    /**
     * Caches each product by its product id, and a later entry with the same id replaces the
     * earlier one. lastCheckTime is updated even when the list is empty.
     */
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> result) {
        // Products are cached whatever the billing response code is.
        Intrinsics.checkNotNullParameter(billingResult, "result");
        result.size();
        billingResult.toString();
        for (ProductDetails productDetails : result) {
            this.purchaseManager.productDetailsCache.put(productDetails.getProductId(), productDetails);
        }
        // The emit runs in a coroutine, so lastCheckTime may be stamped before it finishes.
        BuildersKt.launch(PurchaseManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> PurchaseManagerAvailableProductsKt.emitAvailableProducts(this.purchaseManager, result, continuation));
        PurchaseManager.lastCheckTime = System.currentTimeMillis();
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchasesList) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(purchasesList, "purchasesList");
        // A response code of 0 is BillingResponseCode.OK; any other code leaves inAppPurchases
        // untouched.
        if (billingResult.getResponseCode() != 0) {
            billingResult.toString();
            return;
        }
        Iterator it = purchasesList.iterator();
        while (it.hasNext()) {
            Purchase next = (Purchase) it.next();
            // Pending purchases are skipped, and contains relies on Purchase.equals, so a repeated
            // query does not add an equal purchase twice.
            if (next.getPurchaseState() != Purchase.PurchaseState.PENDING && !this.purchaseManager.inAppPurchases.contains(next)) {
                this.purchaseManager.inAppPurchases.add(next);
            }
        }
        // The check covers the whole stored list, so purchases kept from earlier queries are
        // emitted again even when this response added nothing.
        if (!this.purchaseManager.inAppPurchases.isEmpty()) {
            BuildersKt.launch(PurchaseManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> PurchaseManagerInAppPurchasesKt.emitInAppPurchases(this.purchaseManager, continuation));
        }
    }
}
