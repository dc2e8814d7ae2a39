package app.core;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import me.lanlavan.tarotnumerology.utils.AdManager;

/**
 * Full-screen content callback of the interstitial:
 *   kind 0 — clears the ad manager's interstitial when it fails or is closed
 */
public final class AdListenerAdapter extends FullScreenContentCallback {
    /**
     * Selects behaviour: 0 comes from the AdManager constructor, and the runtime type of target
     * depends on it.
     */
    public final int kind;
    public final Object target;
    public AdListenerAdapter(AdManager adManager) { super();
        this.kind = 0;
        this.target = adManager;
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        // Only kind 0 reacts to a failure, by dropping the interstitial stored on the ad
        // manager.
        switch (kind) {
            case 0:
                ((AdManager) target).interstitialAd = null;
                break;
            default:
                break;
        }
    }
    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (kind) {
            // Closing clears the stored interstitial, so a closed ad is not kept for reuse.
            case 0:
                ((AdManager) target).interstitialAd = null;
                break;
            default:
                break;
        }
    }

}
