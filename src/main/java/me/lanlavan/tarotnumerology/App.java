/*
 * Tracks the foreground activity, keeps billing data fresh on each resume, and shows an app-open
 * ad when the process returns after a long stay in the background. onCreate wires both lifecycle
 * feeds: per-activity callbacks drive currentActivity and the billing refresh, while process-level
 * start and stop events drive lastStoppedTime and the ad decision. currentActivity and
 * lastStoppedTime are the state shared between the two feeds.
 */
package me.lanlavan.tarotnumerology;

import ads.AdManagerProvider;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.core.AdLoadCallback;
import app.core.AppOpenAdHolder;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.appopen.AppOpenAd;

import listeners.AdShowListener;

import preferences.AppPreferences;

import java.util.ArrayList;
import java.util.Date;

import me.lanlavan.tarotnumerology.utils.AdManager;
import me.lanlavan.tarotnumerology.utils.BillingUtils;
import me.lanlavan.tarotnumerology.utils.PurchaseManager;

public final class App extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Activity an app-open ad is shown over; null when none is tracked or the tracked one was
     * destroyed.
     */
    public Activity currentActivity;
    /**
     * Wall-clock millis of the last process stop; 0 means the process has not yet gone to the
     * background, which blocks an ad on first launch.
     */
    public long lastStoppedTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        // Both preference files are opened in private mode (0) and stored in static fields, so
        // these fields are set before any activity callback runs.
        SharedPreferences userPreferences = getSharedPreferences("UserPreferences", 0);
        AppPreferences.sharedPreferences = userPreferences;
        SharedPreferences oneTimeEventsPreferences = getSharedPreferences("oneTimeEventsPreferences", 0);
        android.support.v4.media.session.SessionPreferences.sharedPreferences = oneTimeEventsPreferences;
        // Registering with the process lifecycle makes onMoveToBackground and onMoveToForeground
        // fire for the app as a whole, not per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        AppOpenAdHolder appOpenAdHolder = AdManagerProvider.getInstance(this).appOpenAd;
        // While an ad is showing, a started activity is not tracked, so currentActivity stays on
        // the one the ad was shown over.
        if (appOpenAdHolder == null || !appOpenAdHolder.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        PurchaseManager purchaseManager = BillingUtils.getInstance(this);
        BillingClient billingClient = purchaseManager.billingClient;
        if (billingClient.isReady()) {
            // refresh billing data at most once an hour
            if (System.currentTimeMillis() - PurchaseManager.lastCheckTime > 3600000L) {
                purchaseManager.flushProductDetailsCaches();
                // Pending product ids are queried once and then cleared, so the next hourly
                // refresh only queries ids added since.
                ArrayList pendingInAppProducts = purchaseManager.inAppSkus;
                if (!pendingInAppProducts.isEmpty()) {
                    purchaseManager.queryProductDetails("inapp", pendingInAppProducts);
                    pendingInAppProducts.clear();
                }
                ArrayList pendingSubscriptions = purchaseManager.subsSkus;
                if (!pendingSubscriptions.isEmpty()) {
                    purchaseManager.queryProductDetails("subs", pendingSubscriptions);
                    pendingSubscriptions.clear();
                }
                purchaseManager.queryInAppPurchases();
                purchaseManager.querySubscriptionPurchases();
            }
        } else {
            // When the client is not ready, product detail queries are switched off and caches
            // flushed once, then a reconnect is started with the purchase manager as the
            // connection listener.
            if (purchaseManager.productDetailsQueryEnabled) {
                purchaseManager.productDetailsQueryEnabled = false;
                purchaseManager.flushProductDetailsCaches();
            }
            purchaseManager.billingClient.startConnection(purchaseManager);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the reference only if the destroyed activity is the tracked one, so destroying a
        // background activity leaves it in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        lastStoppedTime = System.currentTimeMillis();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // The ad path runs only after more than 5 * 60 * 1000 = 300000 ms in the background;
        // returning after 4 minutes, or with no tracked activity, does nothing.
        if (currentActivity != null && lastStoppedTime != 0 && (System.currentTimeMillis() - lastStoppedTime) > 5 * 60 * 1000) {
            AdManager adManager = AdManagerProvider.getInstance(this);
            Activity activity = currentActivity;
            if (adManager.canShowAds()) {
                // The ad manager gets the activity to act on before it shows or loads an ad.
                adManager.activity = activity;
                AppOpenAdHolder appOpenAdHolder = adManager.appOpenAd;
                if (appOpenAdHolder != null) {
                    AdShowListener listener = new AdShowListener(1);
                    if (!appOpenAdHolder.isShowingAd) {
                        // a loaded ad is shown only if it is less than four hours old
                        if (appOpenAdHolder.appOpenAd != null && new Date().getTime() - appOpenAdHolder.loadTime < 14400000L) {
                            AppOpenAd appOpenAd = appOpenAdHolder.appOpenAd;
                            if (appOpenAd != null) {
                                AdLoadCallback callback = new AdLoadCallback(appOpenAdHolder, listener, activity);
                                // The callback is attached before show so it receives the
                                // full-screen events of this showing.
                                appOpenAd.setFullScreenContentCallback(callback);
                            }
                            // Marked as showing before show is called, so an activity started
                            // meanwhile does not replace currentActivity in onActivityStarted.
                            appOpenAdHolder.isShowingAd = true;
                            if (appOpenAd != null) {
                                appOpenAd.show(activity);
                            }
                        } else {
                            // With no fresh ad, a load is started instead, so nothing is shown on
                            // this return.
                            appOpenAdHolder.loadAd(activity);
                        }
                    }
                }
            }
        }

    }
}
