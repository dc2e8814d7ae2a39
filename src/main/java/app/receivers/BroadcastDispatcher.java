/*
 * Lets one BroadcastReceiver serve many unrelated listeners: kind, fixed at construction, picks a
 * branch in onReceive, and target is cast to that branch's listener type. Most branches turn an
 * intent action or the current network state into a call, a field write or a handler message on
 * that listener. The registry branch fans an intent out to other receivers. Any kind outside 0 to
 * 9 falls to the default branch, which hands the intent to an IntentHandler.
 */
package app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;

import app.dispatch.TaskRunner;

import com.google.android.gms.internal.ads.Am;
import com.google.android.gms.internal.ads.DE;
import com.google.android.gms.internal.ads.G4_2;
import com.google.android.gms.internal.ads.To;
import com.google.android.gms.internal.ads.Xl;
import com.google.android.gms.internal.ads.gb;
import com.google.android.gms.internal.ads.i5_2;
import com.google.android.gms.internal.ads.st;
import com.google.android.gms.internal.ads.yv;
import com.google.android.gms.internal.ads.zE;
import com.google.android.gms.internal.measurement.Z3_2;

import connectivity.ConnectivityListener;
import connectivity.ConnectivityLog;
import localbroadcast.ReceiverRegistry;
import monitoring.PingTarget;
import network.IntentHandler;
import kotlin.jvm.internal.Intrinsics;
import session.SessionState;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public final class BroadcastDispatcher extends BroadcastReceiver {
    public final int kind;
    /**
     * Untyped: only the branch chosen by kind knows its real type, so a mismatched pair fails with
     * a ClassCastException on the first broadcast.
     */
    public final Object target;

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                AnalyticsCore analyticsCore = (AnalyticsCore) target;
                // Null intents, null actions and any action other than TRIGGERS_AVAILABLE are
                // logged as errors and ignored, and the logger is checked as initialized before
                // each use.
                if (intent == null) {
                    AnalyticsCore.requireInitialized(analyticsCore.logger);
                    analyticsCore.logger.error.log("App receiver called with null intent");
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    AnalyticsCore.requireInitialized(analyticsCore.logger);
                    analyticsCore.logger.error.log("App receiver called with null action");
                    return;
                }
                if (!action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    AnalyticsCore.requireInitialized(analyticsCore.logger);
                    analyticsCore.logger.error.log("App receiver called with unknown action");
                    return;
                }
                Z3_2.a();
                // Even a valid trigger notice does nothing unless the TRIGGERS_AVAILABLE flag is
                // on. When the flag is on, the work is handed to the event queue as a TaskRunner
                // with code 19 that targets the core.
                if (!analyticsCore.config.getBoolean(null, FeatureFlags.TRIGGERS_AVAILABLE)) {
                    return;
                }
                AnalyticsCore.requireInitialized(analyticsCore.logger);
                analyticsCore.logger.info.log("App receiver notified triggers are available");
                EventQueue eventQueue = analyticsCore.eventQueue;
                AnalyticsCore.requireInitialized(eventQueue);
                TaskRunner task = new TaskRunner(19);
                task.target = analyticsCore;
                eventQueue.enqueue(task);
                return;
            }
            case 1: {
                ((G4_2) target).c();
                return;
            }
            case 2: {
                ((i5_2) target).c(3);
                return;
            }
            case 3: {
                // Maps the active network to a type code; 0 when it cannot be read
                int i;
                // A missing service or a SecurityException both give 0 and no connection gives 1.
                // Beyond that, the network type decides, and for the mobile types 0, 4 and 5 the
                // subtype decides.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                NetworkInfo obj = null;
                boolean readable = connectivityManager != null;
                if (readable) {
                    try {
                        obj = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException e) {
                        readable = false;
                    }
                }
                if (!readable) {
                    i = 0;
                } else if (obj == null || !obj.isConnected()) {
                    i = 1;
                } else {
                    int type = obj.getType();
                    // Worked cases: type 1 gives 2, type 6 gives 5, type 9 gives 7, and any other
                    // type that is not 0, 4 or 5 gives 8.
                    if (type == 1) {
                        i = 2;
                    } else if (type == 6) {
                        i = 5;
                    } else if (type == 9) {
                        i = 7;
                    } else if (type != 0 && type != 4 && type != 5) {
                        i = 8;
                    } else {
                        // For example, subtype 13 gives 5, subtypes 1 and 2 give 3, subtype 18
                        // gives 2, and an unlisted subtype such as 16 gives 6.
                        switch (obj.getSubtype()) {
                            case 18:
                                i = 2;
                                break;
                            case 1:
                            case 2:
                                i = 3;
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                i = 4;
                                break;
                            case 13:
                                i = 5;
                                break;
                            case 20:
                                // Subtype 20 depends on To.a: below 29 it is reported as 0, the
                                // same code as an unreadable network, and otherwise as 9.
                                if (To.a < 29) {
                                    i = 0;
                                    break;
                                } else {
                                    i = 9;
                                    break;
                                }
                            default:
                                i = 6;
                                break;
                        }
                    }
                }
                Am reporter = (Am) target;
                // On API 31+ type 5 goes through a one-off telephony callback
                if (To.a >= 31 && i == 5) {
                    // A missing telephony service reaches throw null, which raises a
                    // NullPointerException. That and any other RuntimeException from the listener
                    // calls fall back to reporting 5 directly, so a code is still reported.
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        if (telephonyManager == null) {
                            throw null;
                        }
                        Xl telephonyListener = new Xl(reporter);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyListener);
                        telephonyManager.unregisterTelephonyCallback(telephonyListener);
                    } catch (RuntimeException e2) {
                        Am.l(reporter, 5);
                    }
                } else {
                    // All other codes, and 5 when To.a is below 31, go straight to the reporter.
                    Am.l(reporter, i);
                }
                return;
            }
            case 4: {
                // Screen off reports true and screen on reports false, each with the listener's
                // current c. b is updated after that call, and any other action leaves b
                // unchanged.
                boolean screenOff = intent.getAction().equals("android.intent.action.SCREEN_OFF");
                st screenStateListener = (st) target;
                if (screenOff) {
                    screenStateListener.a(true, screenStateListener.c);
                    screenStateListener.b = true;
                    return;
                } else if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    screenStateListener.a(false, screenStateListener.c);
                    screenStateListener.b = false;
                    return;
                } else {
                    return;
                }
            }
            case 5: {
                // Skips the sticky value Android delivers at registration, so the callback only
                // sees broadcasts that arrive afterwards.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                gb callbackHolder = (gb) target;
                callbackHolder.i(zE.c(context, intent, (yv) callbackHolder.K, (DE) callbackHolder.J));
                return;
            }
            case 6: {
                // A null intent is ignored. Airplane mode posts message 10 with arg1 set to 1 for
                // on and 0 for off, but only when the state extra is present, so a missing extra
                // is not read as off.
                if (intent != null) {
                    String action2 = intent.getAction();
                    boolean airplaneMode = "android.intent.action.AIRPLANE_MODE".equals(action2);
                    ConnectivityListener connectivityListener = (ConnectivityListener) target;
                    if (airplaneMode) {
                        if (intent.hasExtra("state")) {
                            int i2 = intent.getBooleanExtra("state", false) ? 1 : 0;
                            Handler handler = connectivityListener.handler;
                            handler.sendMessage(handler.obtainMessage(10, i2, 0));
                            return;
                        }
                        return;
                    } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action2)) {
                        StringBuilder sb = ConnectivityLog.LOG;
                        // Connectivity changes post message 9 carrying the active NetworkInfo,
                        // which may be null when nothing is connected.
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                        Handler handler2 = connectivityListener.handler;
                        handler2.sendMessage(handler2.obtainMessage(9, activeNetworkInfo));
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            case 7: {
                ((PingTarget) target).ping();
                return;
            }
            case 8: {
                ReceiverRegistry receiverRegistry = (ReceiverRegistry) target;
                // The registry lock is held while matching and dispatching. Matches are copied to
                // a list first, so a receiver that registers or unregisters during its onReceive
                // cannot disturb iteration over the WeakHashMap, whose entries vanish once a
                // receiver is no longer referenced elsewhere.
                synchronized (receiverRegistry) {
                    ArrayList arrayList = new ArrayList();
                    for (Map.Entry<BroadcastReceiver, IntentFilter> entry : ((WeakHashMap<BroadcastReceiver, IntentFilter>) receiverRegistry.receivers).entrySet()) {
                        if (entry.getValue().hasAction(intent.getAction())) {
                            arrayList.add(entry.getKey());
                        }
                    }
                    int size = arrayList.size();
                    // Each receiver whose filter has the action is called in turn, on this thread,
                    // with the same context and intent.
                    for (int i = 0; i < size; i++) {
                        ((BroadcastReceiver) arrayList.get(i)).onReceive(context, intent);
                    }
                }
                return;
            }
            case 9: {
                // USER_PRESENT marks the session active and SCREEN_OFF marks it inactive; any
                // other action leaves active unchanged.
                boolean userPresent = "android.intent.action.USER_PRESENT".equals(intent.getAction());
                SessionState sessionState = (SessionState) target;
                if (userPresent) {
                    sessionState.active = true;
                    return;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    sessionState.active = false;
                    return;
                } else {
                    return;
                }
            }
            default: {
                // Both checks throw when a null context or intent arrives, before the handler sees
                // it.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                ((IntentHandler) target).handleIntent(intent);
                return;
            }
        }
    }

    /**
     * Note the order: target comes first, then kind.
     */
    public BroadcastDispatcher(Object object, int syntheticId) {
        this.kind = syntheticId;
        target = object;
    }

    /**
     * Binds kind 4 to the shared st.d listener.
     */
    public BroadcastDispatcher() {
        this.kind = 4;
        this.target = st.d;
    }

    /**
     * Sets the same fields as above, with kind first.
     */
    public BroadcastDispatcher(int kind, Object target, boolean dummy) {
        this.kind = kind;
        this.target = target;
    }


}
