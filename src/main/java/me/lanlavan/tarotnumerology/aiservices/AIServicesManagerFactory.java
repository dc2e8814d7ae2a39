package me.lanlavan.tarotnumerology.aiservices;

import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsProvider;

import android.content.Context;
import android.content.SharedPreferences;

import eventbus.EventBus;

import review.InAppReview;

import java.util.Map;

import kotlinx.coroutines.BuildersKt;

import me.lanlavan.tarotnumerology.utils.UserAccount;

public abstract  class AIServicesManagerFactory {
    /**
     * Builds the single AIServicesManager lazily. On every call it also re-checks the products and
     * the subscriber details.
     */
    public static AIServicesManager getInstance(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Creation and the follow-up checks run under the class lock, so concurrent first calls
        // build only one instance.
        synchronized (AIServicesManager.class) {
            if (AIServicesManager.instance == null) {
                // Keeps the application context rather than the caller's, so the long-lived
                // singleton holds no Activity.
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                AIServicesManager.instance = new AIServicesManager(applicationContext);
                if (!EventBus.getDefault().isRegistered(AIServicesManager.instance)) {
                    EventBus.getDefault().register(AIServicesManager.instance);
                }
                AIServicesManager aIServicesManager = AIServicesManager.instance;
                if (aIServicesManager != null) {
                    // The 3 leaves the coroutine context and start mode at their defaults.
                    BuildersKt.launch(AIServicesManager.scope, null, new AIServicesManager$listenForUserLoginStateEvents$1(aIServicesManager, null), 3);
                }
                AIServicesManager aIServicesManager2 = AIServicesManager.instance;
                if (aIServicesManager2 != null) {
                    BuildersKt.launch(AIServicesManager.scope, null, new AIServicesManager$listenForProductValidationEvents$1(aIServicesManager2, null), 3);
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences("AIServices", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                AIServicesManager.preferences = sharedPreferences;
                AIServicesManager aIServicesManager3 = AIServicesManager.instance;
                if (aIServicesManager3 != null) {
                    aIServicesManager3.analytics = AnalyticsProvider.getAnalytics();
                }
            }
            // This is not limited to first creation. Any call made while productsById is null or
            // empty launches another product fetch.
            AIServicesManager aIServicesManager4 = AIServicesManager.instance;
            boolean noProducts;
            Map map;
            if (aIServicesManager4 != null && (map = aIServicesManager4.productsById) != null) {
                noProducts = map.isEmpty();
            } else {
                noProducts = true;
            }
            if (noProducts) {
                AIServicesManager aIServicesManager5 = AIServicesManager.instance;
                if (aIServicesManager5 != null) {
                    BuildersKt.launch(AIServicesManager.scope, null, new AIServicesManager$getSubscriptionProducts$1(aIServicesManager5, null), 3);
                }
            }
            UserAccount companion = UserAccount.Companion;
            // Runs on every call while the review is active, not only on creation.
            if (InAppReview.getInstance(context).isActive()) {
                AIServicesManager aIServicesManager6 = AIServicesManager.instance;
                if (aIServicesManager6 != null) {
                    aIServicesManager6.refreshSubscriberDetails();
                }
            }
        }
        AIServicesManager aIServicesManager7 = AIServicesManager.instance;
        Intrinsics.checkNotNull(aIServicesManager7);
        return aIServicesManager7;
    }
}
