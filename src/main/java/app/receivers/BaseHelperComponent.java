/*
 * Gives helper components typed access to parts of a shared AnalyticsCore. onStart starts the
 * core's event queue, and each getter reads one component field and fails fast through
 * requireNotNull rather than returning null.
 */
package app.receivers;

import components.HelperBase;

public abstract class BaseHelperComponent extends HelperBase {
    @Override
    public final void onStart() {
        EventQueue eventQueue = ((AnalyticsCore) appMeasurement).eventQueue;
        // The queue must pass requireInitialized, not merely a null check, before start() is
        // called on it.
        AnalyticsCore.requireInitialized(eventQueue);
        eventQueue.start();
    }

    public final EventHelper getTaskHelper() {
        EventHelper eventHelper = ((AnalyticsCore) appMeasurement).eventHelper;
        AnalyticsCore.requireNotNull(eventHelper);
        return eventHelper;
    }

    public final ServiceConnection2 getConfigStore() {
        ServiceConnection2 serviceConnection2 = ((AnalyticsCore) appMeasurement).serviceConnection;
        AnalyticsCore.requireNotNull(serviceConnection2);
        return serviceConnection2;
    }

    public final AppDisplay getDisplayHelper() {
        AppDisplay appDisplay = ((AnalyticsCore) appMeasurement).display;
        AnalyticsCore.requireNotNull(appDisplay);
        return appDisplay;
    }

    public BaseHelperComponent(AnalyticsCore analyticsCore) {
        super(analyticsCore);
    }
}
