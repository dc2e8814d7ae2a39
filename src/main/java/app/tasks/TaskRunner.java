/*
 * Runs one of many small deferred jobs chosen by the integer kind, using the two untyped slots
 * first and second as that job's inputs, so each caller must store objects of exactly the types
 * its kind's branch casts to. Most branches read both slots once and finish. A few re-queue
 * themselves: kind 23 re-posts itself to a view and kind 24 may hand itself back to a dispatcher,
 * while kind 24 also overwrites first as it drains a queue. Kind 8 is a long, ordered startup
 * sequence for an AppMeasurement graph. Kinds 20, 24, 26, 27 and 28 are delegated to private
 * helpers, and toString only has a special form for kind 0.
 */
package app.tasks;

import ads.AppComponents;

import binder.BinderProxy;

import broker.ServiceBroker;

import app.work.ConfigCoordinator;
import callbacks.TriggerRegistration;

import checks.AccountAccessor;
import checks.Preconditions;

import compat.WindowCompat;

import config.ConfigSnapshot;

import connection.ConnectionEntry;
import connection.ConnectionHolder;
import connection.ConnectionKey;
import connection.ConnectionRegistry;

import consent.ConsentCallback;
import consent.ConsentRequest;

import coroutineutil.CoroutineErrors;
import coroutineutil.DispatcherSwitch;

import customtabs.CustomTabsBuilder;

import dispatch.SerialDispatcher;

import dragging.DragHelper;

import forms.FormCallback;

import functional.ValueConsumer;

import futures.FutureUtils;

import handlers.DeferredTask;
import handlers.ResultListener;

import logging.LogUtil;

import logs.LogChannel;

import measurement.AppConfig;
import measurement.AppIdentity;
import app.receivers.AppLogger;
import app.receivers.AppMeasurement;
import app.receivers.BroadcastDispatcher;
import app.receivers.ConnectionState;
import measurement.ConsentGate;
import measurement.ConsentSettings;
import measurement.ConsentValue;
import measurement.DatabaseHelper;
import measurement.DeviceInfoHelper;
import app.receivers.EventHelper;
import measurement.FirstOpenStore;
import measurement.Flags;
import measurement.PackageHelper;
import measurement.PrefsHelper;
import measurement.ReferrerHelper;
import measurement.ScreenService;
import measurement.ServiceBinder;
import measurement.ServiceDelegate;
import measurement.ServiceHolder;
import measurement.SessionMonitor;
import measurement.TaskAction;
import measurement.TcfChangeListener;
import measurement.TcfListener;
import measurement.UploadTask;
import measurement.WorkScheduler;

import metrics.MetricsLogger;

import packages.PackageWrapper;

import receivers.LegacyReceivers;
import receivers.ModernReceivers;

import remote.RemoteClient;

import session.RequestMapper;
import session.SessionGuard;
import session.SessionPolicy;

import strings.ToStringBuilder;

import support.ConsentStore;
import support.ErrorConstants;
import support.ErrorInfo;
import support.ErrorReporter;
import support.FormError;
import support.ResultCallback;

import taskapi.ContinuationHolder;
import taskapi.ExecutorKind;
import taskapi.ReviewTask;
import taskapi.TaskCompletion;
import taskapi.TaskContinuation;
import taskapi.TaskDefaults;
import taskapi.TaskListener;
import taskapi.TaskResultHolder;

import webview.WebViewSupport;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;

import androidx.work.Worker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.Kw;
import com.google.android.gms.internal.ads.bl;
import com.google.android.gms.internal.ads.zc;
import com.google.android.gms.internal.consent_sdk.zzbr;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.gms.internal.measurement.F_2;
import com.google.android.gms.internal.measurement.I_2;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.Z3_2;
import com.google.android.gms.internal.measurement.zzdw;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzae;
import com.google.android.gms.measurement.internal.zzje;
import com.google.android.gms.measurement.internal.zzjh;
import com.google.android.gms.measurement.internal.zzno;
import com.google.android.gms.measurement.internal.zzo;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;

import me.lanlavan.tarotnumerology.utils.PurchaseListener;

// Runnable that performs one of several deferred actions, chosen by kind.
public final class TaskRunner implements Runnable {
    /**
     * Fixed at construction and read by run() and toString(); any value other than 0 to 28 falls
     * through to the default branch.
     */
    public final int kind;
    /**
     * Mutable and public so callers may fill it after construction; kind 24 also replaces it with
     * each task it polls.
     */
    public Object first;
    public Object second;

    /**
     * Builds a kind 10 runner with both slots null, so a caller must assign first and second
     * before run() casts them to EventHelper and String.
     */
    public TaskRunner() {
        this.kind = 10;
    }

    public TaskRunner(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Takes the two values in reverse order; the flag only selects this overload.
    public TaskRunner(Object second, Object first, int kind, boolean flag) {
        // The boolean is never read; the two objects are stored under the names given in the
        // signature, not in argument order.
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Kind 7 stores the service in first and the helper in second; the connection argument is not
     * kept.
     */
    public TaskRunner(ReferrerHelper referrer, I_2 service, ServiceConnection connection) {
        this.kind = 7;
        this.first = service;
        this.second = referrer;
    }

    /**
     * Kind 23 keeps the view in first so run() can re-post itself to it, and the behavior in
     * second so it can poll its drag helper; the flag is not stored.
     */
    public TaskRunner(SwipeDismissBehavior behavior, View view, boolean flag) {
        this.kind = 23;
        this.second = behavior;
        this.first = view;
    }

    /**
     * Kind 20: second is a TaskCompletion whose delegate is the continuation and first is the
     * finished task whose result it takes; every outcome ends in exactly one fail, cancel or
     * chaining step.
     */
    private final void runContinuation() {
        TaskCompletion completion = (TaskCompletion)this.second;
        ReviewTask next;
        try {
            // getResult is called here, so a failed or cancelled source task surfaces as the
            // exceptions caught below rather than as a value.
            next = ((TaskContinuation)completion.delegate).then(((ReviewTask)this.first).getResult());
        }
        catch(RuntimeExecutionException runtimeExecutionException) {
            // Unwraps the cause when it is an Exception so the completion sees the original
            // failure; a cause that is an Error or null keeps the wrapper.
            if(runtimeExecutionException.getCause() instanceof Exception) {
                completion.fail((Exception)runtimeExecutionException.getCause());
                return;
            }
            completion.fail(runtimeExecutionException);
            return;
        }
        catch(CancellationException cancellationException) {
            completion.cancel();
            return;
        }
        catch(Exception exception) {
            completion.fail(exception);
            return;
        }
        // A null task could not have listeners attached, so it is turned into an explicit failure.
        if(next == null) {
            completion.fail(new NullPointerException("Continuation returned null"));
            return;
        }
        // The immediate executor means the completion is notified on whatever thread finishes the
        // next task.
        ExecutorKind executor = TaskDefaults.IMMEDIATE;
        next.addSuccessListener(executor, completion);
        next.addFailureListener(executor, completion);
        TaskCompletion listener = new TaskCompletion(executor, (TaskListener)completion);
        next.listeners.add(listener);
        // Without this call a task that was already complete before the listeners were added would
        // never notify them.
        next.notifyIfDone();
    }

    /**
     * Kind 24: first holds the task to run and second the SerialDispatcher it came from; tasks are
     * drained in a loop until poll returns null.
     */
    private final void runQueued() {
        int dispatched = 0;
        while(true) {
            try {
                ((Runnable)this.first).run();
            }
            catch(Throwable throwable) {
                // Errors are passed to the coroutine error handler instead of escaping, so one
                // failing task does not stop the rest of the queue.
                CoroutineErrors.handle(EmptyCoroutineContext.INSTANCE, throwable);
            }
            SerialDispatcher dispatcher = (SerialDispatcher)this.second;
            Runnable next = dispatcher.poll();
            if(next == null) {
                return;
            }
            // Stored before any hand-off, so a re-dispatched runner resumes with the task just
            // polled instead of losing it.
            this.first = next;
            // After 16 tasks in a row, hand the rest back to the dispatcher.
            if(++dispatched >= 16) {
                // The counter is never reset, so from the sixteenth task on every iteration asks
                // O() again; with 20 queued tasks, after task 16 runs task 17 is stored and, if
                // O() is true, this runner goes to M() and returns.
                kotlinx.coroutines.b_2 target = dispatcher.dispatcher;
                if(target.O()) {
                    target.M(dispatcher, this);
                    return;
                }
            }
        }
    }

    /**
     * Kind 26: holds the guard's own lock while it initializes with the context in second, so
     * concurrent runners do not initialize it at the same time.
     */
    private final void initializeSession() {
        SessionGuard guard = (SessionGuard)this.first;
        Context context = (Context)this.second;
        synchronized(guard.lock) {
            guard.initialize(context);
        }
    }

    /**
     * Kind 27: sets the drawable in second as the background of a window reached through first.
     */
    private final void applyBackground() {
        ((com.google.android.gms.ads.internal.overlay.b_2)((zc)this.first).E).D.getWindow().setBackgroundDrawable((Drawable)this.second);
    }

    /**
     * Kind 28: compares the request's name and value with what the shared consent store holds for
     * its context.
     */
    private final void checkConsent() {
        ConsentRequest request = (ConsentRequest)this.first;
        AppComponents components = AppComponents.INSTANCE;
        ConsentStore store = components.consentStore;
        String name = request.name;
        String value = request.value;
        Context context = request.context;
        if(!store.matches(context, name, value)) {
            // When they differ, the store is only updated and no callback is queued; the callback
            // with code 5 is queued only when they already match.
            components.consentStore.update(context, request.name, request.value);
        }
        else {
            ((Kw)this.second).execute(new ConsentCallback(request, 5));
        }
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                // Kind 0: first is a finished future of a trigger registration; failures are
                // reported to the registration and success updates the EventHelper state.
                TriggerRegistration registration = (TriggerRegistration)this.second;
                Future future = (Future)this.first;
                try {
                    // getDone expects an already completed future; ExecutionException is unwrapped
                    // to its cause before onFailure, while RuntimeException and Error are passed
                    // as is.
                    FutureUtils.getDone((ObservableFuture)future);
                }
                catch(ExecutionException executionException) {
                    registration.onFailure(executionException.getCause());
                    return;
                }
                catch(RuntimeException | Error throwable) {
                    registration.onFailure(throwable);
                    return;
                }
                EventHelper events = (EventHelper)registration.events;
                events.checkThread();
                // The STORE_TRIGGER_URIS flag decides whether the registered trigger is persisted
                // before processing continues.
                boolean storeTriggers = ((AppMeasurement)events.host).config.isEnabled(null, Flags.STORE_TRIGGER_URIS);
                zzno trigger = (zzno)registration.trigger;
                if(storeTriggers) {
                    EventHelper helper = (EventHelper)registration.events;
                    SparseArray triggerUris = helper.getPrefs().getTriggerUris();
                    // The stored SparseArray is read, changed and written back in full, so the
                    // entry is only durable once setTriggerUris runs.
                    triggerUris.put(trigger.E, trigger.D);
                    helper.getPrefs().setTriggerUris(triggerUris);
                    events.registering = false;
                    // A successful store resets the retry count to 1 before processTriggers moves
                    // on to the next trigger.
                    events.retryCount = 1;
                    events.getLogger().debug.logArg(trigger.C, "Successfully registered trigger URI");
                    events.processTriggers();
                }
                else {
                    // Both paths clear registering before processTriggers, so the next trigger can
                    // start registering.
                    events.registering = false;
                    events.processTriggers();
                    events.getLogger().debug.logArg(trigger.C, "registerTriggerAsync ran. uri");
                }
                return;
            }
            case 1: {
                // Kind 1: first is the ConnectionResult and second the holder with registry, key,
                // broker, account and scopes.
                ConnectionHolder holder = (ConnectionHolder)this.second;
                ConnectionEntry entry = (ConnectionEntry)((ConnectionRegistry)holder.registry).entries.get((ConnectionKey)holder.key);
                // A key no longer in the registry means the connection entry is gone, so the
                // result is dropped.
                if(entry != null) {
                    ConnectionResult result = (ConnectionResult)this.first;
                    // A D value of 0 takes the connect path; any other value is forwarded
                    // unchanged to onConnectionFailed.
                    if(result.D == 0) {
                        holder.connected = true;
                        ServiceBroker broker = (ServiceBroker)holder.broker;
                        if(broker.requiresSignIn()) {
                            if(holder.connected) {
                                AccountAccessor account = (AccountAccessor)holder.account;
                                // When sign-in is required and no account is set, nothing is
                                // requested and no failure is reported.
                                if(account != null) {
                                    broker.getRemoteService(account, (Set)holder.scopes);
                                }
                            }
                        }
                        else {
                            try {
                                Set scopes = broker.getScopes();
                                broker.getRemoteService(null, scopes);
                                // Returning here skips the failure report below; only a
                                // SecurityException reaches it.
                                return;
                            }
                            catch(SecurityException securityException) {
                                // Reported as a failed connection below.
                            }
                            broker.disconnect("Failed to get service from broker.");
                            // The failure is reported with a new ConnectionResult built from code
                            // 10 and the broker is disconnected first.
                            entry.onConnectionFailed(new ConnectionResult(10), null);
                        }
                    }
                    else {
                        entry.onConnectionFailed(result, null);
                    }
                }
                return;
            }
            case 2: {
                // Kinds 2, 3 and 4 each log ERROR_RESULT with 24 and a per-kind second code (9, 7
                // or 3), then deliver that same error to a listener.
                ErrorReporter reporter = (ErrorReporter)this.first;
                ErrorInfo error = ErrorConstants.ERROR_RESULT;
                reporter.logFailure(24, 9, error);
                // Kind 2 pairs the error with the value from zzco.w(); kind 3 uses a new empty
                // list instead.
                zzco empty = zzco.w();
                ((ResultCallback)this.second).onResult(error, empty);
                return;
            }
            case 3: {
                ErrorReporter reporter = (ErrorReporter)this.first;
                ErrorInfo error = ErrorConstants.ERROR_RESULT;
                reporter.logFailure(24, 7, error);
                ArrayList list = new ArrayList<>();
                ((PurchaseListener)this.second).onPurchases(error, list);
                return;
            }
            case 4: {
                ErrorReporter reporter = (ErrorReporter)this.first;
                ErrorInfo error = ErrorConstants.ERROR_RESULT;
                reporter.logFailure(24, 3, error);
                // Kind 4 reports through a static ResultListener call, so second is not read.
                ResultListener.onError(error);
                return;
            }
            case 5: {
                // Kind 5: first is the WebView and second the script; whether evaluateJavascript
                // works is probed once and cached in WebViewSupport.
                WebView view = (zzbr)this.first;
                String script = (String)this.second;
                boolean supported;
                // Locking the class makes the check and the write of the cached Boolean one step,
                // so concurrent runners probe at most once.
                synchronized(WebViewSupport.class) {
                    if(WebViewSupport.javascriptSupported == null) {
                        try {
                            // A no-op script is used as the probe; an IllegalStateException marks
                            // the feature unusable for every later runner in the process.
                            view.evaluateJavascript("(function(){})()", null);
                            WebViewSupport.javascriptSupported = Boolean.TRUE;
                        }
                        catch(IllegalStateException illegalStateException) {
                            WebViewSupport.javascriptSupported = Boolean.FALSE;
                        }
                    }
                    supported = WebViewSupport.javascriptSupported;
                }
                if(supported) {
                    view.evaluateJavascript(script, null);
                }
                else {
                    // The fallback runs the same script through loadUrl with the javascript:
                    // scheme prefix.
                    view.loadUrl("javascript:".concat(script));
                }
                return;
            }
            case 6: {
                // Kind 6: takes the error from second via a() and hands it to the FormCallback in
                // first.
                FormError formError = ((zzg)this.second).a();
                ((FormCallback)this.first).onError(formError);
                return;
            }
            case 7: {
                // Kind 7: second is the helper carrying the package name and first the bound
                // service, which may be null.
                ReferrerHelper referrer = (ReferrerHelper)this.second;
                ConsentGate gate = referrer.gate;
                AppMeasurement app = gate.app;
                WorkScheduler scheduler = app.scheduler;
                // The scheduler must be initialized and the call must be on its thread before the
                // service is used.
                AppMeasurement.checkInitialized(scheduler);
                scheduler.checkThread();
                I_2 service = (I_2)this.first;
                AppLogger logger = app.logger;
                if(service != null) {
                    Bundle request = new Bundle();
                    // The request bundle carries only the package name, written into the parcel
                    // before the transaction.
                    request.putString("package_name", referrer.packageName);
                    try {
                        BinderProxy proxy = (com.google.android.gms.internal.measurement.J_2)service;
                        Parcel data = proxy.obtainData();
                        F_2.c(data, request);
                        // Transaction code 1 is sent and the reply parcel is recycled after
                        // reading a Bundle from it; only a null Bundle is logged.
                        Parcel reply = proxy.transact(data, 1);
                        Bundle response = (Bundle)F_2.a(reply, Bundle.CREATOR);
                        reply.recycle();
                        if(response == null) {
                            AppMeasurement.checkInitialized(logger);
                            logger.error.log("Install Referrer Service returned a null response");
                        }
                    }
                    catch(Exception exception) {
                        AppMeasurement.checkInitialized(logger);
                        String message = exception.getMessage();
                        logger.error.logArg(message, "Exception occurred while retrieving the Install Referrer");
                    }
                }
                else {
                    AppMeasurement.checkInitialized(logger);
                    logger.warn.log("Attempting to use Install Referrer Service while it is not initialized");
                }
                // Whichever of the branches above ran, the case ends by checking the scheduler
                // thread again and throwing IllegalStateException.
                WorkScheduler gateScheduler = gate.app.scheduler;
                AppMeasurement.checkInitialized(gateScheduler);
                gateScheduler.checkThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 8: {
                // Kind 8: second is the AppMeasurement being started and first the ConfigSnapshot;
                // the steps run in a fixed order on the scheduler thread.
                AppMeasurement app = (AppMeasurement)this.second;
                WorkScheduler scheduler = app.scheduler;
                AppMeasurement.checkInitialized(scheduler);
                scheduler.checkThread();
                // Database, identity, device info and service holder are created and initialized
                // before being stored on app, so later steps can reach them through app.
                DatabaseHelper database = new DatabaseHelper(app);
                database.initialize();
                app.database = database;
                ConfigSnapshot snapshot = (ConfigSnapshot)this.first;
                long timestamp = snapshot.timestamp;
                AppIdentity identity = new AppIdentity(app);
                // A fresh identity starts with no tracked id, a zero check time and the snapshot's
                // timestamp.
                identity.lastCheckTime = 0L;
                identity.trackedId = null;
                identity.snapshotTime = timestamp;
                identity.initialize();
                app.identity = identity;
                DeviceInfoHelper deviceInfo = new DeviceInfoHelper(app);
                deviceInfo.initialize();
                app.deviceInfo = deviceInfo;
                ServiceHolder holder = new ServiceHolder(app);
                holder.initialize();
                app.serviceHolder = holder;
                PackageHelper packageHelper = app.packageHelper;
                // Each of the three components is started at most once: a set initialized flag
                // throws, otherwise it starts, bumps app.initializedCount and sets its flag.
                if(packageHelper.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                packageHelper.start();
                ((AppMeasurement)packageHelper.host).initializedCount.incrementAndGet();
                packageHelper.initialized = true;
                PrefsHelper prefs = app.prefs;
                if(prefs.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                prefs.start();
                ((AppMeasurement)prefs.host).initializedCount.incrementAndGet();
                prefs.initialized = true;
                AppIdentity currentIdentity = app.identity;
                if(currentIdentity.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                currentIdentity.start();
                ((AppMeasurement)currentIdentity.host).initializedCount.incrementAndGet();
                currentIdentity.initialized = true;
                AppLogger logger = app.logger;
                AppMeasurement.checkInitialized(logger);
                LogChannel info = logger.info;
                // The logged version is a fixed number, not read from configuration.
                info.logArg(106000L, "App measurement initialized, version");
                AppMeasurement.checkInitialized(logger);
                info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String appPackage = identity.getAppPackage();
                boolean noOrigin = TextUtils.isEmpty(app.originOverride);
                AppConfig config = app.config;
                // The faster debug hints are only logged when no origin override is set;
                // isDebugApp picks which of the two is shown.
                if(noOrigin) {
                    if(packageHelper.isDebugApp(appPackage, config.debugSetting)) {
                        AppMeasurement.checkInitialized(logger);
                        info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    }
                    else {
                        AppMeasurement.checkInitialized(logger);
                        info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                + appPackage);
                    }
                }
                AppMeasurement.checkInitialized(logger);
                logger.debug.log("Debug-level message logging enabled");
                int componentCount = app.componentCount;
                AtomicInteger initializedCount = app.initializedCount;
                // A mismatch between expected and counted components is only logged; startup
                // continues and app.initialized is still set.
                if(componentCount != initializedCount.get()) {
                    AppMeasurement.checkInitialized(logger);
                    Integer expected = app.componentCount;
                    Integer actual = initializedCount.get();
                    logger.error.logArgs("Not all components initialized", expected, actual);
                }
                app.initialized = true;
                zzdw extras = (zzdw)snapshot.extras;
                WorkScheduler workScheduler = app.scheduler;
                AppMeasurement.checkInitialized(workScheduler);
                workScheduler.checkThread();
                Z3_2.a();
                // With the TRIGGER_RECEIVER flag on and trigger mode 1, a receiver for the
                // triggers-available action is registered for the app's context.
                if(config.isEnabled(null, Flags.TRIGGER_RECEIVER)) {
                    AppMeasurement.checkComponent(packageHelper);
                    packageHelper.checkThread();
                    if(packageHelper.getTriggerMode() == 1L) {
                        packageHelper.checkThread();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                        AppMeasurement receiverOwner = (AppMeasurement)packageHelper.host;
                        BroadcastDispatcher dispatcher = new BroadcastDispatcher(receiverOwner, 0);
                        Context receiverContext = receiverOwner.context;
                        // From SDK 33 on the modern registration helper is used, below that the
                        // legacy one, both given the same arguments.
                        if(Build.VERSION.SDK_INT >= 33) {
                            ModernReceivers.register(receiverContext, dispatcher, filter, null, null, 2);
                        }
                        else {
                            LegacyReceivers.register(receiverContext, dispatcher, filter, null, null, 2);
                        }
                        packageHelper.getLogger().debug.log("Registered app receiver");
                    }
                }
                AppMeasurement.checkComponent(prefs);
                // Starts from the consent already stored in prefs, which the branches below may
                // replace.
                ConsentValue consent = prefs.getConsent();
                zzjh adStorage = config.getConsentDefault("google_analytics_default_allow_ad_storage", false);
                zzjh analyticsStorage = config.getConsentDefault("google_analytics_default_allow_analytics_storage", false);
                zzjh uninitialized = zzjh.UNINITIALIZED;
                zzje.zza analytics = zzje.zza.ANALYTICS_STORAGE;
                long startTime = app.startTime;
                EventHelper events = app.events;
                ConsentValue manifestConsent;
                // Manifest defaults win when either storage default is set and source -10 may
                // override the stored consent_source, which defaults to 100 when absent.
                if((adStorage != uninitialized || analyticsStorage != uninitialized) && ConsentValue.canOverride(-10, prefs.getPreferences().getInt("consent_source", 100))) {
                    EnumMap map = new EnumMap<>(zzje.zza.class);
                    map.put(zzje.zza.AD_STORAGE, adStorage);
                    map.put(analytics, analyticsStorage);
                    manifestConsent = new ConsentValue(map, -10);
                }
                else {
                    // Breaking out of notFound sets manifestConsent to null; breaking out of found
                    // keeps the value parsed from the bundle.
                    found: {
                        notFound: {
                            if(!TextUtils.isEmpty(app.getIdentity().getGmpAppId())) {
                                int source = consent.source;
                                // With an app id present and a stored source of 0, 10, 30 or 40, a
                                // consent with source -10 is applied directly and no manifest
                                // consent is kept.
                                if(source == 0 || source == 30 || source == 10 || source == 30 || source == 30 || source == 40) {
                                    AppMeasurement.checkService(events);
                                    events.setConsent(new ConsentValue(-10), startTime, false);
                                    break notFound;
                                }
                            }
                            // The extras bundle is only consulted when there is no app id, with
                            // source 30 and only if that may override the stored source.
                            if(TextUtils.isEmpty(app.getIdentity().getGmpAppId()) && extras != null) {
                                Bundle bundle = extras.I;
                                if(bundle != null && ConsentValue.canOverride(30, prefs.getPreferences().getInt("consent_source", 100))) {
                                    manifestConsent = ConsentValue.fromBundle(30, bundle);
                                    Iterator iterator = manifestConsent.values.values().iterator();
                                    // The parsed consent is kept only if at least one value is not
                                    // UNINITIALIZED; a bundle where every value is UNINITIALIZED
                                    // yields null.
                                    do {
                                        if(!iterator.hasNext()) {
                                            break notFound;
                                        }
                                    } while((zzjh)iterator.next() == uninitialized);
                                    break found;
                                }
                            }
                        }
                        manifestConsent = null;
                    }
                }
                if(manifestConsent != null) {
                    AppMeasurement.checkService(events);
                    // A chosen consent is applied with startTime and also becomes the consent
                    // handed to applyConsent below.
                    events.setConsent(manifestConsent, startTime, true);
                    consent = manifestConsent;
                }
                AppMeasurement.checkService(events);
                events.applyConsent(consent);
                prefs.checkThread();
                // The stored DMA settings' source decides below whether manifest or bundle values
                // may replace them.
                int dmaSource = ConsentSettings.parse(prefs.getPreferences().getString("dma_consent_settings", null)).source;
                zzjh adPersonalization = config.getConsentDefault("google_analytics_default_allow_ad_personalization_signals", true);
                // The ad personalization default is only logged; it is not applied here.
                if(adPersonalization != uninitialized) {
                    AppMeasurement.checkInitialized(logger);
                    logger.verbose.logArg(adPersonalization, "Default ad personalization consent from Manifest");
                }
                zzjh adUserData = config.getConsentDefault("google_analytics_default_allow_ad_user_data", true);
                AppMeasurement owner = (AppMeasurement)events.host;
                // Exactly one of three paths runs: manifest ad user data at source -10, an empty
                // setting at -10 when an app id exists and the stored source is 0 or 30, or the
                // bundle values.
                if(adUserData != uninitialized && ConsentValue.canOverride(-10, dmaSource)) {
                    AppMeasurement.checkService(events);
                    EnumMap map = new EnumMap<>(zzje.zza.class);
                    map.put(zzje.zza.AD_USER_DATA, adUserData);
                    events.setDmaConsent(new ConsentSettings(map, -10, null, null), true);
                }
                else if(!TextUtils.isEmpty(app.getIdentity().getGmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                    AppMeasurement.checkService(events);
                    events.setDmaConsent(new ConsentSettings((Boolean)null, -10, (Boolean)null, (String)null), true);
                }
                else {
                    // Like the consent scan above, bundle DMA settings are applied only if at
                    // least one value is not UNINITIALIZED.
                    bundleConsent: {
                        if(TextUtils.isEmpty(app.getIdentity().getGmpAppId()) && extras != null) {
                            Bundle bundle = extras.I;
                            if(bundle != null && ConsentValue.canOverride(30, dmaSource)) {
                                ConsentSettings settings = ConsentSettings.fromBundle(30, bundle);
                                Iterator iterator = settings.values.values().iterator();
                                do {
                                    if(!iterator.hasNext()) {
                                        break bundleConsent;
                                    }
                                } while((zzjh)iterator.next() == uninitialized);
                                AppMeasurement.checkService(events);
                                events.setDmaConsent(settings, true);
                            }
                        }
                    }
                    if(TextUtils.isEmpty(app.getIdentity().getGmpAppId()) && extras != null) {
                        Bundle bundle = extras.I;
                        // The personalized-ads user property is only written from the bundle when
                        // prefs hold no setting yet, and only if the bundle yields a value.
                        if(bundle != null && prefs.personalizedAdsSetting.get() == null) {
                            Boolean personalized = ConsentSettings.readPersonalization(bundle);
                            if(personalized != null) {
                                AppMeasurement.checkService(events);
                                String personalizedValue = personalized.toString();
                                long now = System.currentTimeMillis();
                                events.setUserProperty(extras.G, "allow_personalized_ads", personalizedValue, false, now);
                            }
                        }
                    }
                }
                Boolean tcfEnabled = config.getBoolean("google_analytics_tcf_data_enabled");
                // A missing flag counts as enabled; only an explicit false skips the listener.
                if(tcfEnabled == null || tcfEnabled.booleanValue()) {
                    AppMeasurement.checkInitialized(logger);
                    logger.debug.log("TCF client enabled.");
                    AppMeasurement.checkService(events);
                    events.checkThread();
                    events.getLogger().debug.log("Register tcfPrefChangeListener.");
                    // The listener objects are created once and reused, so a second run registers
                    // the same listener instead of a new one.
                    if(events.prefListener == null) {
                        events.tcfListener = new TcfListener(events, owner, 1);
                        TcfChangeListener listener = new TcfChangeListener();
                        listener.helper = events;
                        events.prefListener = listener;
                    }
                    events.getPrefs().getDefaultPreferences().registerOnSharedPreferenceChangeListener(events.prefListener);
                    AppMeasurement.checkService(events);
                    events.refreshTcf();
                }
                FirstOpenStore firstOpen = prefs.firstOpen;
                // The first open time is written only while the stored value is 0, so later starts
                // keep the original time.
                if(firstOpen.get() == 0L) {
                    AppMeasurement.checkInitialized(logger);
                    Long firstOpenTime = startTime;
                    logger.verbose.logArg(firstOpenTime, "Persisting first open");
                    firstOpen.set(startTime);
                }
                AppMeasurement.checkService(events);
                ConsentGate gate = events.gate;
                // A pending value is cleared only when the gate reports both enabled and pending.
                if(gate.isEnabled() && gate.isPending()) {
                    PrefsHelper gatePrefs = gate.app.prefs;
                    AppMeasurement.checkComponent(gatePrefs);
                    gatePrefs.pendingValue.set(null);
                }
                uploadSetup: {
                    // When uploading is impossible, the checks below only log the missing
                    // permissions and components and skip every later setup step inside this
                    // block.
                    if(!app.canUpload()) {
                        if(app.isMeasurementEnabled()) {
                            AppMeasurement.checkComponent(packageHelper);
                            if(!packageHelper.hasPermission("android.permission.INTERNET")) {
                                AppMeasurement.checkInitialized(logger);
                                logger.error.log("App is missing INTERNET permission");
                            }
                            if(!packageHelper.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                                AppMeasurement.checkInitialized(logger);
                                logger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                            }
                            Context appContext = app.context;
                            // Receiver and service registration are only checked when the package
                            // is not restricted and the config does not skip checks.
                            if(!PackageWrapper.of(appContext).isRestricted() && !config.skipChecks()) {
                                if(!PackageHelper.isReceiverEnabled(appContext)) {
                                    AppMeasurement.checkInitialized(logger);
                                    logger.error.log("AppMeasurementReceiver not registered/enabled");
                                }
                                if(!PackageHelper.isServiceEnabled(appContext)) {
                                    AppMeasurement.checkInitialized(logger);
                                    logger.error.log("AppMeasurementService not registered/enabled");
                                }
                            }
                            AppMeasurement.checkInitialized(logger);
                            logger.error.log("Uploading is not possible. App measurement disabled");
                        }
                    }
                    else {
                        boolean noGmpAppId = TextUtils.isEmpty(app.getIdentity().getGmpAppId());
                        CustomTabsBuilder storedId = prefs.storedId;
                        // The stored ids are compared and rewritten unless both the app id and the
                        // admob id are empty.
                        idCheck: {
                            if(noGmpAppId) {
                                AppIdentity pendingIdentity = app.getIdentity();
                                pendingIdentity.checkInitialized();
                                if(TextUtils.isEmpty(pendingIdentity.admobAppId)) {
                                    break idCheck;
                                }
                            }
                            app.verifyReady();
                            String gmpAppId = app.getIdentity().getGmpAppId();
                            prefs.checkThread();
                            String storedGmpAppId = prefs.getPreferences().getString("gmp_app_id", null);
                            AppIdentity currentAppIdentity = app.getIdentity();
                            currentAppIdentity.checkInitialized();
                            String admobAppId = currentAppIdentity.admobAppId;
                            prefs.checkThread();
                            // When the current ids differ from the stored ones, prefs are wiped
                            // and device info, service connection, first open time and stored id
                            // are all reset.
                            if(PackageHelper.idsChanged(gmpAppId, storedGmpAppId, admobAppId, prefs.getPreferences().getString("admob_app_id", null))) {
                                AppMeasurement.checkInitialized(logger);
                                logger.info.log("Rechecking which service to use due to a GMP App Id change");
                                prefs.checkThread();
                                prefs.checkThread();
                                Boolean savedMeasurementEnabled;
                                // measurement_enabled is read before the clear and written back
                                // afterwards, so it is the only stored preference that survives
                                // the id change.
                                if(prefs.getPreferences().contains("measurement_enabled")) {
                                    savedMeasurementEnabled = prefs.getPreferences().getBoolean("measurement_enabled", true);
                                }
                                else {
                                    savedMeasurementEnabled = null;
                                }
                                SharedPreferences.Editor editor = prefs.getPreferences().edit();
                                editor.clear();
                                editor.apply();
                                if(savedMeasurementEnabled != null) {
                                    prefs.checkThread();
                                    SharedPreferences.Editor restoreEditor = prefs.getPreferences().edit();
                                    restoreEditor.putBoolean("measurement_enabled", savedMeasurementEnabled);
                                    restoreEditor.apply();
                                }
                                app.getDeviceInfo().reset();
                                app.serviceHolder.disconnect();
                                app.serviceHolder.reconnect();
                                firstOpen.set(startTime);
                                storedId.set(null);
                            }
                            // The current ids are saved after the check so the next start compares
                            // against them.
                            String newGmpAppId = app.getIdentity().getGmpAppId();
                            prefs.checkThread();
                            SharedPreferences.Editor idEditor = prefs.getPreferences().edit();
                            idEditor.putString("gmp_app_id", newGmpAppId);
                            idEditor.apply();
                            AppIdentity latestIdentity = app.getIdentity();
                            latestIdentity.checkInitialized();
                            String newAdmobAppId = latestIdentity.admobAppId;
                            prefs.checkThread();
                            SharedPreferences.Editor admobEditor = prefs.getPreferences().edit();
                            admobEditor.putString("admob_app_id", newAdmobAppId);
                            admobEditor.apply();
                        }
                        // Without analytics storage consent the stored id is cleared before it is
                        // passed to events.
                        if(!prefs.getConsent().isGranted(analytics)) {
                            storedId.set(null);
                        }
                        AppMeasurement.checkService(events);
                        events.setStoredId(storedId.get());
                        AppMeasurement.checkComponent(packageHelper);
                        boolean remoteConfigPresent = false;
                        // The remote config class is looked up through the app's class loader only
                        // to see whether it exists.
                        try {
                            ((AppMeasurement)packageHelper.host).context.getClassLoader()
                                    .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                            remoteConfigPresent = true;
                        }
                        catch(ClassNotFoundException classNotFoundException) {
                            // Remote config is optional.
                        }
                        if(!remoteConfigPresent) {
                            CustomTabsBuilder rollouts = prefs.featureRollouts;
                            // Leftover feature rollouts are cleared when that class is absent.
                            if(!TextUtils.isEmpty(rollouts.get())) {
                                AppMeasurement.checkInitialized(logger);
                                logger.warn.log("Remote config removed with active feature rollouts");
                                rollouts.set(null);
                            }
                        }
                        // With neither id present setup stops here, skipping collection, session
                        // start and the deferred request.
                        if(TextUtils.isEmpty(app.getIdentity().getGmpAppId())) {
                            AppIdentity pendingIdentity = app.getIdentity();
                            pendingIdentity.checkInitialized();
                            if(TextUtils.isEmpty(pendingIdentity.admobAppId)) {
                                break uploadSetup;
                            }
                        }
                        boolean measurementEnabled = app.isMeasurementEnabled();
                        SharedPreferences preferences = prefs.preferences;
                        // The deferred flag is written only when prefs have no such key yet and
                        // collection is not deactivated; it is set to the opposite of
                        // measurementEnabled.
                        if(preferences == null || !preferences.contains("deferred_analytics_collection")) {
                            Boolean deactivated = config.getBoolean("firebase_analytics_collection_deactivated");
                            if(deactivated == null || !deactivated.booleanValue()) {
                                prefs.setDeferred(!measurementEnabled);
                            }
                        }
                        if(measurementEnabled) {
                            AppMeasurement.checkService(events);
                            events.startCollection();
                        }
                        SessionMonitor sessionMonitor = app.sessionMonitor;
                        AppMeasurement.checkService(sessionMonitor);
                        sessionMonitor.tracker.start();
                        // The service holder is asked for a value with a new, unread
                        // AtomicReference.
                        app.getServiceHolder().requestValue(new AtomicReference<>());
                        ServiceHolder serviceHolder = app.getServiceHolder();
                        Bundle params = prefs.defaultParams.toBundle();
                        serviceHolder.checkThread();
                        serviceHolder.checkInitialized();
                        // The request is built with false and queued together with the default
                        // parameter bundle as a DeferredTask with code 14.
                        zzo request = serviceHolder.buildRequest(false);
                        serviceHolder.enqueue(new DeferredTask(serviceHolder, request, params, 14));
                    }
                }
                Z3_2.a();
                if(config.isEnabled(null, Flags.TRIGGER_RECEIVER)) {
                    AppMeasurement.checkComponent(packageHelper);
                    packageHelper.checkThread();
                    // In trigger mode 1 an UploadTask for events is started on a new thread,
                    // outside the scheduler thread.
                    if(packageHelper.getTriggerMode() == 1L) {
                        AppMeasurement.checkService(events);
                        UploadTask task = new UploadTask(0);
                        task.target = events;
                        new Thread(task).start();
                    }
                }
                // Set last, after all earlier steps of this case have run.
                prefs.startupFlag.set(true);
                return;
            }
            case 9: {
                // Kind 9: second holds the service and first a conditional entry whose app id must
                // be non-null.
                ServiceDelegate delegate = (ServiceDelegate)this.second;
                delegate.service.b0();
                zzae conditional = (zzae)this.first;
                Object value = conditional.E.a();
                com.google.android.gms.measurement.internal.b_2 service = delegate.service;
                // Whether E.a() yields null picks r or J as the call made with the entry and the
                // request built for its app id.
                if(value == null) {
                    String appId = conditional.C;
                    Preconditions.checkNotNull(appId);
                    zzo request = service.M(appId);
                    // A null request for the app id means neither call is made.
                    if(request != null) {
                        service.r(conditional, request);
                    }
                }
                else {
                    String appId = conditional.C;
                    Preconditions.checkNotNull(appId);
                    zzo request = service.M(appId);
                    if(request != null) {
                        service.J(conditional, request);
                    }
                }
                return;
            }
            case 10: {
                // Kind 10: first is the EventHelper and second the new tracked id, which may be
                // null.
                AppMeasurement app = (AppMeasurement)((EventHelper)this.first).host;
                AppIdentity identity = app.getIdentity();
                String previous = identity.trackedId;
                String current = (String)this.second;
                // Reset happens only when an earlier id existed and differs: "a" to "b" resets,
                // null to "b" does not, and "a" to null also resets because equals(null) is false.
                boolean changed = previous != null && !previous.equals(current);
                identity.trackedId = current;
                if(changed) {
                    app.getIdentity().resetIdentity();
                }
                return;
            }
            case 11: {
                ((EventHelper)this.second).setMeasurementEnabled((Boolean)this.first, true);
                return;
            }
            case 12: {
                // Kind 12: first is the proposed DMA setting, which is stored only if its source
                // may override the stored one.
                EventHelper events = (EventHelper)this.second;
                PrefsHelper prefs = events.getPrefs();
                prefs.checkThread();
                prefs.checkThread();
                ConsentSettings stored = ConsentSettings.parse(prefs.getPreferences().getString("dma_consent_settings", null));
                ConsentSettings proposed = (ConsentSettings)this.first;
                if(ConsentValue.canOverride(proposed.source, stored.source)) {
                    SharedPreferences.Editor editor = prefs.getPreferences().edit();
                    // The serialized form of the proposal is stored, so the next parse of
                    // dma_consent_settings returns it.
                    editor.putString("dma_consent_settings", proposed.serialized);
                    editor.apply();
                    events.getLogger().verbose.logArg(proposed, "Setting DMA consent(FE)");
                    AppMeasurement app = (AppMeasurement)events.host;
                    ServiceHolder holder = app.getServiceHolder();
                    holder.checkThread();
                    holder.checkInitialized();
                    // The update is queued as a TaskAction when no remote service is used or its
                    // version is at least 241200; older remote services are refreshed with false
                    // instead.
                    if(!holder.usesRemoteService() || holder.getPackageHelper().getServiceVersion() >= 241200) {
                        ServiceHolder current = app.getServiceHolder();
                        current.checkThread();
                        current.checkInitialized();
                        TaskAction action = new TaskAction(1);
                        action.target = current;
                        current.enqueue(action);
                    }
                    else {
                        app.getServiceHolder().refreshConsent(false);
                    }
                }
                else {
                    AppLogger logger = events.getLogger();
                    Integer source = proposed.source;
                    // A rejected proposal is only logged with its source; stored settings and the
                    // service are left unchanged.
                    logger.info.logArg(source, "Lower precedence consent source ignored, proposed source");
                }
                return;
            }
            case 13: {
                // Kind 13: second is the ServiceHolder and first the current screen, which may be
                // null.
                ServiceHolder holder = (ServiceHolder)this.second;
                ScreenService service = holder.service;
                if(service == null) {
                    holder.getLogger().error.log("Failed to send current screen to service");
                }
                else {
                    try {
                        ConnectionState screen = (ConnectionState)this.first;
                        if(screen == null) {
                            // A null screen is still sent, as id 0 with null name and class,
                            // together with the package name.
                            service.sendCurrentScreen(0L, null, null, ((AppMeasurement)holder.host).context.getPackageName());
                        }
                        else {
                            service.sendCurrentScreen(screen.id, screen.name, screen.className, ((AppMeasurement)holder.host).context.getPackageName());
                        }
                        // Activity is recorded only after a successful send; a RemoteException is
                        // logged and skips it.
                        holder.recordActivity();
                    }
                    catch(RemoteException remoteException) {
                        holder.getLogger().error.logArg(remoteException, "Failed to send current screen to the service");
                    }
                }
                return;
            }
            case 14: {
                // Kind 14: connect callback with the new service in first; the binder lock
                // serializes it with other code that locks the binder.
                synchronized((ServiceBinder)this.second) {
                    ServiceBinder binder = (ServiceBinder)this.second;
                    // connecting is cleared even when the holder is stopped, but the service is
                    // then not assigned.
                    binder.connecting = false;
                    if(!binder.holder.isStopped()) {
                        binder.holder.getLogger().verbose.log("Connected to service");
                        ServiceHolder holder = binder.holder;
                        ScreenService service = (ScreenService)this.first;
                        holder.checkThread();
                        holder.service = service;
                        holder.recordActivity();
                        // Queued requests are flushed only after the service is assigned, so they
                        // go to the new connection.
                        holder.flushQueue();
                    }
                }
                return;
            }
            case 15: {
                // Kind 15: disconnect callback with the ComponentName in first.
                ServiceHolder holder = ((ServiceBinder)this.second).holder;
                holder.checkThread();
                // Only a holder that still had a service clears it and reconnects; repeated
                // disconnects do nothing more.
                if(holder.service != null) {
                    holder.service = null;
                    holder.getLogger().verbose.logArg((ComponentName)this.first, "Disconnected from device MeasurementService");
                    holder.checkThread();
                    holder.reconnect();
                }
                return;
            }
            case 16: {
                AppMeasurementDynamiteService service = (AppMeasurementDynamiteService)this.second;
                PackageHelper packageHelper = service.C.packageHelper;
                AppMeasurement.checkComponent(packageHelper);
                AppMeasurement app = service.C;
                // A null flag counts as false, so only an explicit true is sent to first.
                boolean enabled = app.measurementFlag != null && app.measurementFlag.booleanValue();
                packageHelper.sendBoolean((X_2)this.first, enabled);
                return;
            }
            case 17: {
                ((ValueConsumer)this.first).accept(this.second);
                return;
            }
            case 18: {
                // Kind 18: applies holder.continuation to the task in first and chains its result
                // into holder.result.
                ContinuationHolder holder = (ContinuationHolder)this.second;
                ReviewTask next;
                try {
                    next = (ReviewTask)holder.continuation.apply((ReviewTask)this.first);
                }
                catch(RuntimeExecutionException runtimeExecutionException) {
                    if(runtimeExecutionException.getCause() instanceof Exception) {
                        holder.result.setException((Exception)runtimeExecutionException.getCause());
                        return;
                    }
                    holder.result.setException(runtimeExecutionException);
                    return;
                }
                catch(Exception exception) {
                    holder.result.setException(exception);
                    return;
                }
                // A null task is reported through holder.fail rather than setException.
                if(next == null) {
                    holder.fail(new NullPointerException("Continuation returned null"));
                }
                else {
                    ExecutorKind executor = TaskDefaults.IMMEDIATE;
                    next.addSuccessListener(executor, holder);
                    next.addFailureListener(executor, holder);
                    // As in runContinuation, listeners are attached with the immediate executor
                    // and notifyIfDone covers a task that already finished.
                    TaskCompletion completion = new TaskCompletion(executor, (TaskListener)holder);
                    next.listeners.add(completion);
                    next.notifyIfDone();
                }
                return;
            }
            case 19: {
                // Kind 19: holds the delegate's lock so the callback is read and invoked as one
                // step.
                synchronized(((TaskCompletion)this.second).delegate) {
                    TaskResultHolder resultHolder = (TaskResultHolder)((TaskCompletion)this.second).callback;
                    // A null callback skips delivery; the task's exception must be non-null when
                    // it is delivered.
                    if(resultHolder != null) {
                        Exception exception = ((ReviewTask)this.first).getException();
                        Preconditions.checkNotNull(exception);
                        resultHolder.onFailure(exception);
                    }
                }
                return;
            }
            case 20: {
                runContinuation();
                return;
            }
            case 21: {
                ((DispatcherSwitch)this.second).switchTo((kotlinx.coroutines.b_2)this.first);
                return;
            }
            case 22: {
                // Kind 22: sends a parcel built from the policy and the client's context over the
                // client's binder; a RemoteException is logged and dropped.
                SessionPolicy policy = (SessionPolicy)this.second;
                RemoteClient client = (RemoteClient)this.first;
                try {
                    client.binder.send(RequestMapper.toParcel(client.context, policy));
                }
                catch(RemoteException remoteException) {
                    LogUtil.logRemoteError();
                }
                return;
            }
            case 23: {
                // Kind 23: while the behavior's drag helper is settling, this runner re-posts
                // itself for the next animation frame and stops once settling ends.
                DragHelper dragHelper = ((SwipeDismissBehavior)this.second).C;
                if(dragHelper != null && dragHelper.isSettling()) {
                    WeakHashMap viewCache = WindowCompat.viewCache;
                    ((View)this.first).postOnAnimation(this);
                }
                return;
            }
            case 24: {
                runQueued();
                return;
            }
            case 25: {
                // Kind 25: second holds a start time from elapsedRealtime, so the elapsed value is
                // its difference from now: start 1000 and now 1250 record 250 under cld_r.
                long elapsed = SystemClock.elapsedRealtime() - (Long)this.second;
                MetricsLogger.record((bl)this.first, "cld_r", elapsed);
                return;
            }
            case 26: {
                initializeSession();
                return;
            }
            case 27: {
                applyBackground();
                return;
            }
            case 28: {
                checkConsent();
                return;
            }
            default: {
                // Any kind outside 0 to 28 lands here: the Worker's foreground info is passed to k
                // on the future in first, and any throwable, including one from getForegroundInfo,
                // to l.
                androidx.work.impl.utils.futures.b_2 future = (androidx.work.impl.utils.futures.b_2)this.first;
                try {
                    future.k(((Worker)this.second).getForegroundInfo());
                }
                catch(Throwable throwable) {
                    future.l(throwable);
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 0 gets a custom form: one entry holding the TriggerRegistration is linked
        // after the builder's tail, which then moves to it.
        switch(this.kind) {
            case 0: {
                ToStringBuilder builder = new ToStringBuilder(TaskRunner.class.getSimpleName());
                ConfigCoordinator entry = new ConfigCoordinator();
                ((ConfigCoordinator)builder.tail).next = entry;
                builder.tail = entry;
                entry.value = (TriggerRegistration)this.second;
                return builder.toString();
            }
            default: {
                return super.toString();
            }
        }
    }
}
