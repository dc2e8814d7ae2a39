package me.lanlavan.tarotnumerology.utils;

import me.lanlavan.tarotnumerology.utils.UserAccount;

import H1.i_2;
import H1.n_2;
import H1.o_2;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseListener implements o_2 {
    public final PurchaseManager purchaseManager;

    public PurchaseListener(PurchaseManager purchaseManager) {
        this.purchaseManager = purchaseManager;
    }

    /**
     * Caches each product by its c value, and a later entry with the same value replaces the
     * earlier one. lastCheckTime is updated even when the list is empty.
     */
    public void onProductDetails(i_2 billingResult, ArrayList<n_2> result) {
        Intrinsics.checkNotNullParameter(billingResult, "result");
        result.size();
        billingResult.toString();
        for (n_2 productDetails : result) {
            this.purchaseManager.productDetailsCache.put(productDetails.c, productDetails);
        }
        kotlinx.coroutines.a_2.h(PurchaseManager.scope, null, new PurchaseManager$queryAvailableProducts$3$2(this.purchaseManager, result, null), 3);
        PurchaseManager.lastCheckTime = System.currentTimeMillis();
    }

    @Override
    public void a(i_2 billingResult, List purchasesList) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(purchasesList, "purchasesList");
        // Any non-zero response code drops the whole list and leaves stored purchases unchanged.
        if (billingResult.a != 0) {
            billingResult.toString();
            return;
        }
        Iterator it = purchasesList.iterator();
        boolean hasNewPurchase = false;
        while (it.hasNext()) {
            Purchase next = (Purchase) it.next();
            // A raw purchaseState of 4 is skipped, and a missing state counts as 1 and is kept.
            // contains() stops duplicates, relying on Purchase equality.
            if (next.c.optInt("purchaseState", 1) != 4 && !this.purchaseManager.inAppPurchases.contains(next)) {
                this.purchaseManager.inAppPurchases.add(next);
                hasNewPurchase = true;
            }
        }
        // Runs whenever any purchase is stored, including ones kept from earlier callbacks, not
        // only new ones.
        if (!this.purchaseManager.inAppPurchases.isEmpty()) {
            kotlinx.coroutines.a_2.h(PurchaseManager.scope, null, new PurchaseManager$queryInAppPurchases$1$1(this.purchaseManager, null), 3);
        }
        // The account refreshes only when this callback added a purchase.
        if (hasNewPurchase) {
            UserSession userSession = UserSession.INSTANCE;
            UserAccount.refresh(this.purchaseManager.context);
        }
    }
}
