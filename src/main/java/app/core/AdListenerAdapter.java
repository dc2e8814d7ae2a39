package app.core;

import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.Am;
import com.google.android.gms.internal.ads.X9;
import com.google.android.gms.internal.ads.Yr;

import adlog.Logger;
import fullscreen.FullScreenCallback;
import mediation.InterstitialEventListener;
import me.lanlavan.tarotnumerology.utils.AdManager;
import threads.ThreadChecks;

/**
 * Full-screen content callback with two uses:
 *   kind 0 — clears the ad manager's interstitial when it fails or is closed
 *   kind 1 — reports open and close events to a mediation listener
 */
public final class AdListenerAdapter extends FullScreenCallback {
    /**
     * Selects behaviour: 0 comes from the AdManager constructor, 1 from the adapter constructor,
     * and the runtime type of target depends on it.
     */
    public final int kind;
    public final Object target;
    public AdListenerAdapter(AdManager adManager) { super();
        this.kind = 0;
        this.target = adManager;
    }
    /**
     * The adapter argument is not stored; only the listener becomes the target.
     */
    public AdListenerAdapter(AbstractAdViewAdapter adapter, InterstitialEventListener listener) { super();
        this.kind = 1;
        this.target = listener;
    }
    @Override
    public void onAdFailedToLoad(Am error) {
        // Only kind 0 reacts to a load failure, by dropping the interstitial stored on the ad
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
    public final void onAdOpened() {
        switch (kind) {
            case 0:
                break;
            default: {
                Yr mediationAdapter = (Yr) target;
                // Kind 1 must run on the main thread, and this check runs before any logging or
                // remote call.
                ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                Logger.d("Adapter called onAdOpened.");
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((X9) mediationAdapter.D).q();
                } catch (RemoteException e) {
                    Logger.i("#007 Could not call remote method.", e);
                }
                break;
            }
        }
    }
    @Override
    public final void onAdClosed() {
        switch (kind) {
            // Closing clears the stored interstitial, so a closed ad is not kept for reuse.
            case 0:
                ((AdManager) target).interstitialAd = null;
                break;
            default: {
                Yr mediationAdapter = (Yr) target;
                ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                Logger.d("Adapter called onAdClosed.");
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    ((X9) mediationAdapter.D).c();
                } catch (RemoteException e) {
                    // A failed remote call is logged and swallowed, so the close event never
                    // throws RemoteException to its caller.
                    Logger.i("#007 Could not call remote method.", e);
                }
                break;
            }
        }
    }

}
