package app.navigation;

/**
 * Implemented by the activity that hosts NumerologyUserProfile. The profile screen calls refresh()
 * after a profile's name was edited, so that the host can show the new name.
 */
public interface UpNavigationHandler {
    void refresh();
}
