package app.core;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.l9;

import adclient.AdClient;
import adclient.ContentCallbackWrapper;
import aderror.LoadError;
import adload.LoadCallback;
import adlog.Logger;
import interstitial.LoadedInterstitial;
import me.lanlavan.tarotnumerology.utils.AdManager;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialLoadCallback extends LoadCallback {
    public final AdManager adManager;
    
    public InterstitialLoadCallback(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onAdLoadFailed(LoadError error) {
        error.toString();
        // On failure, any previously stored interstitial is discarded as well.
        adManager.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(Object loadedAd) {
        LoadedInterstitial interstitialAd = (LoadedInterstitial) loadedAd;
        // Rejects a null ad before it is stored on the ad manager.
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        adManager.interstitialAd = interstitialAd;
        // This kind-0 listener clears adManager.interstitialAd when the ad fails or is closed.
        AdListenerAdapter listener = new AdListenerAdapter(adManager);
        l9 adImpl = (l9) interstitialAd;

        try {
            if (false) {
                throw (RemoteException) null;
            }
            AdClient client = adImpl.c;
            // Without a client no content callback is registered, so close events will not clear
            // the stored interstitial.
            if (client != null) {
                ContentCallbackWrapper wrapper = new ContentCallbackWrapper(listener);
                client.setContentCallback(wrapper);
            }
        } catch (RemoteException e) {
            Logger.i("#007 Could not call remote method.", e);
        }
    }
}
