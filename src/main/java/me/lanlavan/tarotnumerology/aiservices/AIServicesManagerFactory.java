/*
 * Creates the single shared AIServicesManager on first use and keeps it current on every later
 * call. The first call builds it from the application context and registers it with the default
 * EventBus. It also starts two coroutines on AIServicesManager.scope that listen for login-state
 * and product-validation events, stores the "AIServices" preferences in a static field, and
 * attaches Firebase Analytics. Every call, the first included, then starts a product fetch when no
 * products are held, and refreshes subscriber details for a logged-in user.
 */
package me.lanlavan.tarotnumerology.aiservices;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.greenrobot.eventbus.EventBus;

import me.lanlavan.tarotnumerology.utils.UserAccount;

public abstract  class AIServicesManagerFactory {
    public static AIServicesManager getInstance(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Holding the AIServicesManager class lock makes the null check and the creation one step,
        // so two threads cannot each build an instance. The product and account steps below also
        // run under this lock.
        synchronized (AIServicesManager.class) {
            if (AIServicesManager.instance == null) {
                // The instance outlives any single screen, so it keeps the application context
                // rather than the caller's context, which may be an activity.
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                AIServicesManager.instance = new AIServicesManager(applicationContext);
                // The isRegistered check keeps the same object from being registered with EventBus
                // twice.
                if (!EventBus.getDefault().isRegistered(AIServicesManager.instance)) {
                    EventBus.getDefault().register(AIServicesManager.instance);
                }
                AIServicesManager aIServicesManager = AIServicesManager.instance;
                if (aIServicesManager != null) {
                    // launch returns at once and the listener keeps running in the scope, so
                    // getInstance does not wait for any event.
                    BuildersKt.launch(AIServicesManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AIServicesManagerListenForUserLoginStateEventsKt.listenForUserLoginStateEvents(aIServicesManager, continuation));
                }
                AIServicesManager aIServicesManager2 = AIServicesManager.instance;
                if (aIServicesManager2 != null) {
                    BuildersKt.launch(AIServicesManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AIServicesManagerListenForProductValidationEventsKt.listenForProductValidationEvents(aIServicesManager2, continuation));
                }
                // Mode 0 is MODE_PRIVATE. The static preferences field is assigned only in this
                // creation branch.
                SharedPreferences sharedPreferences = context.getSharedPreferences("AIServices", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                AIServicesManager.preferences = sharedPreferences;
                AIServicesManager aIServicesManager3 = AIServicesManager.instance;
                if (aIServicesManager3 != null) {
                    aIServicesManager3.analytics = FirebaseAnalytics.getInstance(applicationContext);
                }
            }
            AIServicesManager aIServicesManager4 = AIServicesManager.instance;
            boolean noProducts;
            Map map;
            // noProducts is true when the instance, its productsById map, or the map's contents
            // are missing. An empty map makes every later call launch another fetch until the map
            // holds entries.
            if (aIServicesManager4 != null && (map = aIServicesManager4.productsById) != null) {
                noProducts = map.isEmpty();
            } else {
                noProducts = true;
            }
            if (noProducts) {
                AIServicesManager aIServicesManager5 = AIServicesManager.instance;
                if (aIServicesManager5 != null) {
                    BuildersKt.launch(AIServicesManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AIServicesManagerGetSubscriptionProductsKt.getSubscriptionProducts(aIServicesManager5, continuation));
                }
            }
            // Runs on every call while the user is logged in, not only on creation.
            if (UserAccount.getInstance(context).isLoggedIn()) {
                AIServicesManager aIServicesManager6 = AIServicesManager.instance;
                if (aIServicesManager6 != null) {
                    aIServicesManager6.refreshSubscriberDetails();
                }
            }
        }
        AIServicesManager aIServicesManager7 = AIServicesManager.instance;
        // This throws when the instance is null; the block above sets the instance whenever it was
        // null.
        Intrinsics.checkNotNull(aIServicesManager7);
        return aIServicesManager7;
    }
}
