package app.startup;

/**
 * Start-up hook that MainActivity calls first in onCreate. The libraries the app uses start
 * through their own providers (see AndroidManifest.xml), so nothing is left to do here.
 */
public final class AppStartup {
    private AppStartup() {
    }

    public static void init() {
    }
}
