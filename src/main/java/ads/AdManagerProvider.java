package ads;

import android.content.Context;

import me.lanlavan.tarotnumerology.utils.AdManager;

/**
 * Hands out the single AdManager, made lazily with the application context.
 */
public final class AdManagerProvider {
    public static synchronized AdManager getInstance(Context context) {
        if (AdManager.instance == null) {
            AdManager.instance = new AdManager(context.getApplicationContext());
        }
        return AdManager.instance;
    }
}
