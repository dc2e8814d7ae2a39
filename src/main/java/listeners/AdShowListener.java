package listeners;

/**
 * Told when an app-open ad has been shown and closed. Kind 1, the one App uses when it returns to
 * the foreground, has nothing to do: the user goes back to the activity under the ad.
 */
public final class AdShowListener {
    public final int kind;

    public AdShowListener(int kind) {
        this.kind = kind;
    }

    public void onShowAdComplete() {
    }
}
