package tasks;

import android.app.Activity;
import android.content.Intent;

import me.lanlavan.tarotnumerology.MainActivity;

/**
 * A deferred step posted to the main looper; index names the step. 13: the splash screen's time is
 * up, so MainActivity starts and the splash activity finishes.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int index;

    public IndexedRunnable(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void run() {
        if (index == 13) {
            Activity splash = (Activity) target;
            splash.startActivity(new Intent(splash, MainActivity.class));
            splash.finish();
        }
    }
}
