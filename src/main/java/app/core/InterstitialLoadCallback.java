/*
 * Receives the result of an interstitial load and records it on the shared ad manager. A loaded ad
 * replaces the stored one, and a failure clears it.
 */
package app.core;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import me.lanlavan.tarotnumerology.utils.AdManager;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdManager adManager;
    
    public InterstitialLoadCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        error.toString();
        adManager.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        adManager.interstitialAd = interstitialAd;
        // With this listener attached, the stored ad is cleared again once it has been shown and
        // closed, or has failed to show.
        AdListenerAdapter listener = new AdListenerAdapter(adManager);
        interstitialAd.setFullScreenContentCallback(listener);
    }
}
