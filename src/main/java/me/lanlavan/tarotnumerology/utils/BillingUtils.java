/*
 * Static billing helpers: turning an ISO 8601 subscription period into a localized label, and
 * handing out the shared PurchaseManager. On first use, getInstance builds the manager from the
 * application context, attaches Firebase Analytics, initializes its billing client, registers it
 * with the default EventBus and launches its product-validation listener. Later calls return the
 * same instance.
 */
package me.lanlavan.tarotnumerology.utils;

import android.content.Context;

import app.resources2.StringResources;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.greenrobot.eventbus.EventBus;

public abstract class BillingUtils {
    public static String getBillingPeriodLabel(Context context, String billingPeriod) {
        String string;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(billingPeriod, "billingPeriod");
        // Matches on hashCode first and confirms with equals: 78476 is "P1M".hashCode(), 78488 is
        // "P1Y" and 78631 is "P6M".
        int iHashCode = billingPeriod.hashCode();
        if (iHashCode != 78476) {
            if (iHashCode != 78488) {
                if (iHashCode == 78631 && billingPeriod.equals("P6M")) {
                    string = context.getString(StringResources.every_6_months);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    return string;
                }
            } else if (billingPeriod.equals("P1Y")) {
                string = context.getString(StringResources.yearly);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            }
        } else if (billingPeriod.equals("P1M")) {
            string = context.getString(StringResources.monthly);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        // Any other period yields an empty string rather than null, including one whose hash
        // matches but whose text differs.
        return "";
    }

    /**
     * Creates the single PurchaseManager lazily, holding the PurchaseManager class lock. It keeps
     * only the application context.
     */
    public static PurchaseManager getInstance(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        synchronized (PurchaseManager.class) {
            // The check and the creation both run under the lock, so concurrent first calls create
            // only one manager.
            if (PurchaseManager.instance == null) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                PurchaseManager.instance = new PurchaseManager(applicationContext);
                PurchaseManager.instance.analytics = FirebaseAnalytics.getInstance(applicationContext);
                PurchaseManager purchaseManager = PurchaseManager.instance;
                if (purchaseManager != null) {
                    PurchaseManager.initBillingClient(purchaseManager);
                }
                // EventBus throws when a subscriber is registered twice, so registration is
                // skipped if the instance is already registered.
                if (!EventBus.getDefault().isRegistered(PurchaseManager.instance)) {
                    EventBus.getDefault().register(PurchaseManager.instance);
                }
                PurchaseManager purchaseManager2 = PurchaseManager.instance;
                if (purchaseManager2 != null) {
                    BuildersKt.launch(PurchaseManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> PurchaseManagerValidationListenerKt.listenForProductValidationEventsJob(purchaseManager2, continuation));
                }
            }
        }
        PurchaseManager purchaseManager3 = PurchaseManager.instance;
        // checkNotNull throws if the field is null when it is read after the lock.
        Intrinsics.checkNotNull(purchaseManager3);
        return purchaseManager3;
    }
}
