package app.core;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Holds the app-open ad with the time it was loaded, and whether it is on screen.
 */
public final class AppOpenAdHolder {
    public AppOpenAd appOpenAd;
    public long loadTime;
    public boolean isShowingAd;

    public void loadAd(Context context) {
        AppOpenAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = new Date().getTime();
                    }
                });
    }
}
