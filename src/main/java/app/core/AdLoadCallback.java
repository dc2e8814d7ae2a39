package app.core;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import listeners.AdShowListener;

/**
 * Full-screen content callback of the app-open ad: once the ad is closed, or fails to show, the
 * holder drops it, the listener is told, and the next ad is loaded.
 */
public final class AdLoadCallback extends FullScreenContentCallback {
    public final AppOpenAdHolder holder;
    public final AdShowListener listener;
    public final Activity activity;

    public AdLoadCallback(AppOpenAdHolder holder, AdShowListener listener, Activity activity) {
        this.holder = holder;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adDone();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        adDone();
    }

    private void adDone() {
        holder.appOpenAd = null;
        holder.isShowingAd = false;
        listener.onShowAdComplete();
        holder.loadAd(activity);
    }
}
