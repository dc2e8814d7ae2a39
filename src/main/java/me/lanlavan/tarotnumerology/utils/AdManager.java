package me.lanlavan.tarotnumerology.utils;

import me.lanlavan.tarotnumerology.utils.UserAccount;
import app.core.AdConstants;
import app.core.AppOpenAdHolder;
import app.core.InterstitialLoadCallback;

import P2.G_2;

import W2.j_2;

import Y5.B_2;
import Y5.u;

import Z.h_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.Al;
import com.google.android.gms.internal.ads.Q6_2;
import com.google.android.gms.internal.ads.Q9;
import com.google.android.gms.internal.ads.U6_2;
import com.google.android.gms.internal.ads.t7;
import com.google.android.gms.internal.play_billing.T_2;
import com.google.android.ump.ConsentInformation;

import h2.C0_2;
import h2.s_2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds consent state, ads SDK start-up, and the interstitial and app-open ads. The flag
 * initStarted limits start-up to one run.
 */
public final class AdManager {
    public static AdManager instance;
    public static final d6.e_2 scope = u.a(B_2.b);
    public final AtomicBoolean initStarted;
    public boolean isShowingAd;
    public final Context context;
    public G_2 consentInformation;
    public m2.a_2 interstitialAd;
    public AppOpenAdHolder appOpenAd;
    public Activity activity;
    public int interstitialCounter;
    public final AtomicBoolean privacyOptionsRequired;

    public AdManager(Context context) {
        this.context = context;
        this.privacyOptionsRequired = new AtomicBoolean(false);
        this.initStarted = new AtomicBoolean(false);
    }

    public final boolean canShowAds() {
        UserSession userSession = UserSession.INSTANCE;
        Context context = this.context;
        UserAccount.isPremium(context);
        UserAccount.isAdFree(context);
        // Ads are allowed only when the user is neither premium nor ad-free.
        return (UserAccount.isPremium(context) || UserAccount.isAdFree(context)) ? false : true;
    }

    /**
     * Does nothing for premium or ad-free users. Otherwise it launches the consent coroutine, then
     * starts ads at once if a() already reports true.
     */
    public final void getUserConsent(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!canShowAds()) {
            return;
        }
        kotlinx.coroutines.a_2.h(scope, null, new AdManager$getUserConsent$1(this, activity, null), 3);
        // consentInformation must be assigned by the time control returns from launching the
        // coroutine. Otherwise this throws.
        G_2 g_2 = this.consentInformation;
        if (g_2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        if (g_2.a()) {
            initialize();
        }
    }

    public final void initialize() {
        if (canShowAds()) {
            AtomicBoolean atomicBoolean = this.privacyOptionsRequired;
            G_2 g_2 = this.consentInformation;
            if (g_2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                throw null;
            }
            // Every status other than NOT_REQUIRED, unknown included, counts as needing privacy
            // options.
            atomicBoolean.set(g_2.b() != ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED);
            this.privacyOptionsRequired.toString();
            G_2 g_22 = this.consentInformation;
            if (g_22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                throw null;
            }
            Objects.toString(g_22.b());
            // While privacy options are needed, start-up waits until a() is true. initStarted is
            // still false at that point, so a later call can retry.
            if (this.privacyOptionsRequired.get()) {
                G_2 g_23 = this.consentInformation;
                if (g_23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
                    throw null;
                }
                if (!g_23.a()) {
                    return;
                }
            }
            // getAndSet lets only the first caller through, even under concurrent calls. Every
            // later call returns early and never reloads ads.
            if (this.initStarted.getAndSet(true)) {
                return;
            }
            Context context = this.context;
            h_2 initListener = new h_2();
            C0_2 settingManager = C0_2.e();
            // If c is already set, the listener is just queued. Otherwise c is claimed inside the
            // lock, so only one caller reaches the work below.
            Object lock = settingManager.a;
            // Ads SDK start-up: queue the listener while initializing, otherwise start initialization once.
            startup:
            {
                synchronized (lock) {
                    if (settingManager.c) {
                        settingManager.b.add(initListener);
                        break startup;
                    }
                    if (settingManager.d) {
                        settingManager.d();
                        break startup;
                    }
                    settingManager.c = true;
                    settingManager.b.add(initListener);
                }
                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                synchronized (settingManager.e) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        settingManager.c(context);
                        settingManager.f.u0(new Al(settingManager, 1));
                        settingManager.f.u2(new Q9());
                        settingManager.g.getClass();
                        settingManager.g.getClass();
                    } catch (RemoteException e) {
                        l2.f_2.j(5);
                    }
                    U6_2.a(context);
                    // Uses a background executor when both flags allow it. Otherwise it calls
                    // b(context) on the calling thread.
                    threadChoice:
                    {
                        if ((Boolean) t7.a.q()) {
                            Q6_2 backgroundFlag = U6_2.za;
                            if ((Boolean) s_2.d.c.a(backgroundFlag)) {
                                l2.f_2.d("Initializing on bg thread");
                                l2.a_2.a.execute(new T3.a_2(settingManager, 26, context));
                                break threadChoice;
                            }
                        }
                        if ((Boolean) t7.b.q()) {
                            Q6_2 backgroundFlag = U6_2.za;
                            if ((Boolean) s_2.d.c.a(backgroundFlag)) {
                                l2.a_2.b.execute(new T_2(settingManager, 24, context));
                            } else {
                                l2.f_2.d("Initializing on calling thread");
                                settingManager.b(context);
                            }
                        } else {
                            l2.f_2.d("Initializing on calling thread");
                            settingManager.b(context);
                        }
                    }
                }
            }
            // Also runs after an early exit from the start-up block. Loading the ads never waits
            // on that block.
            loadInterstitialAd();
            AppOpenAdHolder appOpenAdHolder = this.appOpenAd = new AppOpenAdHolder();
            Activity activity = this.activity;
            // The holder gets an activity only if one was stored before this call.
            if (activity != null) {
                appOpenAdHolder.attachActivity(activity);
            }
        }
    }

    public final void loadInterstitialAd() {
        Bundle bundle = new Bundle();
        // "npa" = "1" asks the ads SDK for non-personalized ads.
        bundle.putString("npa", "1");
        j_2 j_2Var = new j_2(5);
        j_2Var.z(bundle);
        a2.d_2 d_2Var = new a2.d_2(j_2Var);
        InterstitialLoadCallback adLoadCallback = new InterstitialLoadCallback(this);
        // The loaded ad arrives through InterstitialLoadCallback. This method never assigns
        // interstitialAd itself.
        m2.a_2.a(this.context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", d_2Var, adLoadCallback);
    }

    /**
     * Call count example with a count of 3. Calls 1–2 only count. Calls 3–4 may show the offer and
     * preload. Call 5 shows the ad and resets the counter. Without a loaded ad the counter stays
     * above the count, so each later call tries again.
     */
    public final void showInterstitialAdvert(FragmentActivity activity) {
        if (canShowAds()) {
            PurchaseManager purchaseManagerB = BillingUtils.getInstance(this.context);
            purchaseManagerB.shouldShowOffer();
            int i4 = this.interstitialCounter;
            int i5 = AdConstants.DEFAULT_COUNT;
            if (i4 <= i5) {
                int i6 = i4 + 1;
                this.interstitialCounter = i6;
                if (i6 > i5 - 1) {
                    // The purchase offer is never shown while an ad is on screen.
                    if (!this.isShowingAd && purchaseManagerB.shouldShowOffer()) {
                        purchaseManagerB.showOffer(activity, new AdManager$showInterstitialAdvert$1(this));
                    }
                    if (this.interstitialAd == null) {
                        loadInterstitialAd();
                        return;
                    }
                    return;
                }
                return;
            }
            m2.a_2 a_2Var = this.interstitialAd;
            if (a_2Var != null) {
                this.interstitialCounter = 0;
                a_2Var.b(activity);
            }
        }
    }
}
