/*
 * Runs one of four actions picked by kind, which is fixed at construction. run() casts target and
 * payload to the types its branch expects and passes timestamp along, so each kind must be paired
 * with matching objects or a ClassCastException follows.
 */
package app.receivers;

import android.os.Bundle;
import android.text.TextUtils;

import app.tasks.TaskRunner;

import com.google.android.gms.internal.ads.AD;
import com.google.android.gms.internal.ads.To;
import com.google.android.gms.internal.ads.X2_2;
import com.google.android.gms.internal.ads.Yk;
import com.google.android.gms.internal.ads.fE;
import com.google.android.gms.internal.ads.jo;
import com.google.android.gms.internal.ads.nE;
import com.google.android.gms.internal.ads.qz;

public final class ActionRunnable implements Runnable {
    public Object target;
    public Object payload;
    public long timestamp;
    public final int kind;

    public ActionRunnable(com.google.android.gms.internal.ads.s_2 adSession, Object obj, long j) {
        this.kind = 2;
        this.target = adSession;
        this.payload = obj;
        this.timestamp = j;
    }

    /**
     * Sets only kind 0, and the public fields stay null and zero, so target must be given an
     * EventHelper before run() is called.
     */
    public ActionRunnable() {
        this.kind = 0;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                EventHelper eventHelper = (EventHelper) target;
                AppIdHolder appIdHolder = ((AnalyticsCore) eventHelper.appMeasurement).getAppIdHolder();
                // Consent from the payload Bundle is applied with source 0 and the stored time
                // only when no app id is set; otherwise nothing is applied and only a debug line
                // is logged.
                if (TextUtils.isEmpty(appIdHolder.getAppId())) {
                    eventHelper.applyConsent((Bundle) payload, 0, timestamp);
                    return;
                } else {
                    eventHelper.getLogger().debug.log("Using developer consent only; google app id found");
                    return;
                }
            }
            case 1: {
                ConnectionState connectionState = (ConnectionState) target;
                long j = timestamp;
                ServiceConnection2 serviceConnection2 = (ServiceConnection2) payload;
                serviceConnection2.dispatch(connectionState, false, j);
                // pending is cleared only after dispatch has run, and then the scheduler is
                // started and flushed before a TaskRunner with code 13 is queued.
                serviceConnection2.pending = null;
                TaskScheduler taskScheduler = ((AnalyticsCore) serviceConnection2.appMeasurement).getTaskScheduler();
                taskScheduler.start();
                taskScheduler.flush();
                taskScheduler.enqueue(new TaskRunner(taskScheduler, null, 13, false));
                return;
            }
            case 2: {
                com.google.android.gms.internal.ads.s_2 adSession = (com.google.android.gms.internal.ads.s_2) target;
                // getClass() acts as a null check, throwing before any field of a null session is
                // read.
                adSession.getClass();
                int i = To.a;
                AD adController = adSession.b.C;
                nE eventBus = adController.p;
                fE event = eventBus.l();
                eventBus.f(event, 26, new jo(event, payload, timestamp));
                // This is an identity check, not equals: code 26 goes to the dispatcher, which is
                // then flushed, only when payload is the very object held in E.
                if (adController.E == payload) {
                    qz notifier = new qz(24);
                    Yk dispatcher = adController.k;
                    dispatcher.c(26, notifier);
                    dispatcher.b();
                    return;
                }
                return;
            }
            default: {
                // Every kind other than 0, 1 and 2 lands here, with payload as the recorder and
                // target as the String recorded with timestamp.
                X2_2 eventRecorder = (X2_2) payload;
                eventRecorder.C.a((String) target, timestamp);
                eventRecorder.C.b(eventRecorder.toString());
                return;
            }
        }
    }

    /**
     * The first argument becomes payload and the second becomes target.
     */
    public ActionRunnable(Object obj, Object obj2, long j, int i) {
        this.kind = i;
        this.target = obj2;
        this.timestamp = j;
        this.payload = obj;
    }

}
