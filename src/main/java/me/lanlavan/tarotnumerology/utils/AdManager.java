/*
 * Gates ads on the user not being Pro, gathers consent, starts the ads SDK once and paces
 * interstitials. requestUserConsent launches the consent coroutine on the shared IO scope and
 * calls initialize when consent already allows ad requests. initialize records whether privacy
 * options are required and waits while they are and ads cannot be requested. It then uses
 * initStarted so that SDK start-up, the first interstitial load and the app-open ad load happen
 * once. showInterstitialAdvert counts calls in interstitialCounter, offers the subscribe sheet
 * near the limit, and shows a loaded interstitial after it.
 */
package me.lanlavan.tarotnumerology.utils;

import app.core.AdConstants;
import app.core.AppOpenAdHolder;
import app.core.InterstitialLoadCallback;
import preferences.AppPreferences;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AdManager {
    public static AdManager instance;
    /**
     * Shared by every AdManager; the consent coroutine launched here starts on the IO dispatcher,
     * so requestUserConsent goes on to its canRequestAds check without waiting for it.
     */
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    /**
     * Set by the first initialize call that gets past the consent checks; getAndSet makes every
     * later call return before restarting the SDK or reloading ads.
     */
    public final AtomicBoolean initStarted;
    public boolean isShowingAd;
    public final Context context;
    public ConsentInformation consentInformation;
    public InterstitialAd interstitialAd;
    public AppOpenAdHolder appOpenAd;
    /**
     * If this is null when start-up runs, the app-open holder is still created but no app-open ad
     * is loaded.
     */
    public Activity activity;
    /**
     * Counts showInterstitialAdvert calls since the last interstitial was shown; it is reset to 0
     * only when one is shown.
     */
    public int interstitialCounter;
    /**
     * Refreshed on each initialize call that passes the Pro check.
     */
    public final AtomicBoolean privacyOptionsRequired;

    public AdManager(Context context) {
        this.context = context;
        this.privacyOptionsRequired = new AtomicBoolean(false);
        this.initStarted = new AtomicBoolean(false);
        this.consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public final boolean canShowAds() {
        Context context = this.context;
        // Ads are allowed only when the user is not Pro.
        return AppPreferences.isProUser(context) ? false : true;
    }

    /**
     * Does nothing for Pro users. Otherwise it launches the consent coroutine, then starts ads at
     * once if ads may already be requested.
     */
    public final void requestUserConsent(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!canShowAds()) {
            return;
        }
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> AdManagerUserConsentKt.requestConsentForActivity(this, activity, continuation));
        // consentInformation is assigned by the constructor.
        ConsentInformation g_2 = this.consentInformation;
        if (g_2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        if (g_2.canRequestAds()) {
            initialize();
        }
    }

    public final void initialize() {
        if (canShowAds()) {
            AtomicBoolean atomicBoolean = this.privacyOptionsRequired;
            ConsentInformation g_2 = this.consentInformation;
            if (g_2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                throw null;
            }
            // Any status other than NOT_REQUIRED, an unknown one included, counts as required.
            atomicBoolean.set(g_2.getPrivacyOptionsRequirementStatus() != ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED);
            this.privacyOptionsRequired.toString();
            ConsentInformation g_22 = this.consentInformation;
            if (g_22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                throw null;
            }
            Objects.toString(g_22.getPrivacyOptionsRequirementStatus());
            // While privacy options are needed, start-up waits until ads may be requested.
            // initStarted is still false at that point, so a later call can retry.
            if (this.privacyOptionsRequired.get()) {
                ConsentInformation g_23 = this.consentInformation;
                if (g_23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
                if (!g_23.canRequestAds()) {
                    return;
                }
            }
            // getAndSet is atomic, so when two callers reach this point together only one of them
            // goes on.
            if (this.initStarted.getAndSet(true)) {
                return;
            }
            Context context = this.context;
            MobileAds.initialize(context);
            // Loading the ads does not wait for the ads SDK start-up.
            loadInterstitialAd();
            AppOpenAdHolder appOpenAdHolder = this.appOpenAd = new AppOpenAdHolder();
            Activity activity = this.activity;
            if (activity != null) {
                appOpenAdHolder.loadAd(activity);
            }
        }
    }

    public final void loadInterstitialAd() {
        Bundle bundle = new Bundle();
        // In the AdMob adapter extras, npa set to 1 asks for non-personalized ads.
        bundle.putString("npa", "1");
        AdRequest d_2Var = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
        InterstitialLoadCallback adLoadCallback = new InterstitialLoadCallback(this);
        // The result goes to an InterstitialLoadCallback built with this manager; this method
        // neither stores nor returns the ad.
        InterstitialAd.load(this.context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", d_2Var, adLoadCallback);
    }

    /**
     * Pro users see nothing. Calls up to DEFAULT_COUNT only advance the counter, with the
     * subscribe-sheet branch on the last two, and a later call shows the interstitial.
     */
    public final void showInterstitialAdvert(FragmentActivity activity) {
        if (canShowAds()) {
            PurchaseManager purchaseManagerB = BillingUtils.getInstance(this.context);
            purchaseManagerB.checkSubscription();
            int i4 = this.interstitialCounter;
            int i5 = AdConstants.DEFAULT_COUNT;
            // Example with DEFAULT_COUNT at 3: calls one and two take the counter to 1 and 2 and
            // return. Calls three and four take it to 3 and 4, reach the sheet branch and prefetch
            // a missing ad. Call five finds 4 > 3 and shows the ad.
            if (i4 <= i5) {
                int i6 = i4 + 1;
                this.interstitialCounter = i6;
                if (i6 > i5 - 1) {
                    // The sheet is offered only while no ad is showing and checkSubscription
                    // returns true; its callback passes the shown flag to setShowingAd.
                    if (!this.isShowingAd && purchaseManagerB.checkSubscription()) {
                        purchaseManagerB.showSubscribeSheet(activity, shown -> {
                            AdManagerInterstitialStateKt.setShowingAd(this, shown);
                            return Unit.INSTANCE;
                        });
                    }
                    if (this.interstitialAd == null) {
                        loadInterstitialAd();
                        return;
                    }
                    return;
                }
                return;
            }
            // Past the limit, a loaded ad is shown and the count restarts at 0. With no ad the
            // counter stays above the limit, so each later call tries again without loading one.
            InterstitialAd a_2Var = this.interstitialAd;
            if (a_2Var != null) {
                this.interstitialCounter = 0;
                a_2Var.show(activity);
            }
        }
    }
}
