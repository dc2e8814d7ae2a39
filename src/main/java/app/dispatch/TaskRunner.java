/*
 * Runs one of many unrelated small jobs as a Runnable. An integer kind, fixed when the object is
 * built, chooses the job, and every job acts on the single target object stored with it. The run
 * method switches on kind, casts target to the type that branch expects and does that branch's
 * work. The branches include draining a job queue, refreshing table-change observers, handling the
 * app going to the background, setting up upload components, stepping an auto-scroll animation and
 * delivering failure callbacks. Some branches hand this same instance back to an executor or a
 * view's animation queue, so one object may run many times. collectInvalidatedIds serves the
 * table-change branch and needs target to hold a ChangeTracker.
 */
package app.dispatch;

import app.core.TypedDelegate;

import app.billing.AlertDialogBuilder;
import app.billing.BillingClient;
import app.billing.BillingRequest;
import app.billing.BillingResult;
import app.billing.BillingResults;
import app.billing.SqlQuery;
import app.billing.UploadController;

import app.receivers.AppDisplay;
import app.receivers.AppLogger;
import app.receivers.AppMeasurement;
import app.receivers.BackgroundEvent;
import app.receivers.BackgroundTask;
import app.receivers.ComponentStore;
import app.receivers.ConfigProvider;
import app.receivers.EnvironmentInfo;
import app.receivers.EventHelper;
import app.receivers.FeatureFlag;
import app.receivers.FeatureFlags;
import app.receivers.MeasurementConfig;
import app.receivers.MeasurementStore;
import app.receivers.ServiceCall;
import app.receivers.SessionManager;
import app.receivers.SessionTimer;
import app.receivers.SessionTracker;
import app.receivers.StartupConfig;
import app.receivers.TaskScheduler;
import app.receivers.TimestampPref;
import app.receivers.UploadPrefs;
import app.receivers.UploadScheduler;
import app.receivers.UploadSupport;

import app.work.UriFileUtils;

import app.view.ViewAnimations;

import app.activity.HostActivity;
import app.adlog.Logger;
import app.ads.AdCallback;
import app.ads.AdInfoListener;
import app.ads.AdLoadListener;
import app.ads.AdRequestListener;
import app.api.ApiClient;
import app.checks.NullChecks;
import app.collections.SafeIterator;
import app.consent.ConsentWebView;
import app.consent.FormLoader;
import app.consent.LoadCallback;
import app.drag.DragHelper;
import app.exec.ExecutorBackend;
import app.handlers.HandlerTask;
import app.joblog.JobLog;
import app.jobs.Job;
import app.jobs.JobQueue;
import app.jobs.JobRunner;
import app.room.ChangeTracker;
import app.room.ObserverWrapper;
import app.scheduling.ScheduledJob;
import app.scroll.AutoScroller;
import app.scroll.ScrollRamp;
import app.sqlite.SqlStatement;
import app.tasks.CompletionCallback;
import app.tasks.CompletionListener;
import app.updates.ListUpdater;
import app.util.Preconditions;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.lifecycle.C_2;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;
import androidx.preference.PreferenceFragmentCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.g9;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.gms.internal.measurement.L1_2;
import com.google.android.gms.measurement.internal.zzo;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

import kotlin.collections.EmptySet;
import kotlin.collections.builders.SetBuilder;

/**
 * The pair of kind and target is the whole state. The kind must match the runtime type of target,
 * because each branch casts it without a check and a mismatch throws ClassCastException.
 */
public final class TaskRunner implements Runnable
{
    /**
     * Selects the branch in run. It is final, so a given instance always does the same job. Any
     * value without its own case falls to the default branch, which treats target as an
     * AdInfoListener.
     */
    public final int kind;
    /**
     * This is the object the selected branch works on. It is not final, so a caller may set it
     * after using the kind-only constructor, provided that happens before run.
     */
    public Object target;

    /**
     * Leaves target null, so target must be assigned before run for every kind whose branch reads
     * it.
     */
    public TaskRunner ( int kind )
    {
        this.kind = kind;
    }

    public TaskRunner ( Object target, int kind )
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 3 and stores the dialog builder as target. Only the builder is stored;
     * idResources is not kept.
     */
    public TaskRunner ( IdResources idResources, AlertDialogBuilder AlertDialog )
    {
        this.kind = 3;
        this.target = AlertDialog;
    }

    /**
     * Fixes kind 16, so run calls F on the service that this controller holds.
     */
    public TaskRunner ( UploadController controller, boolean flag )
    {
        this.kind = 16;
        this.target = controller;
    }

    /**
     * Fixes kind 18, so run performs the upload setup sequence on this service. The config
     * argument is not stored.
     */
    public TaskRunner ( com.google.android.gms.measurement.internal.b_2 service, StartupConfig config )
    {
        this.kind = 18;
        this.target = service;
    }

    /**
     * Gathers the ids of table-change log rows flagged invalidated = 1, then resets them with the
     * tracker's cleanup statement. Case 12 calls this inside its read lock, between d and P on the
     * open-helper database, and hands the result to the observers.
     */
    public SetBuilder collectInvalidatedIds ()
    {
        ChangeTracker tracker = (ChangeTracker) this.target;

        SetBuilder builder = new SetBuilder();
        // The select asks for every column, and the loop reads column 0 of each row as an int.
        // Rows with ids 2 and 5 both flagged give the set {2, 5}.
        Cursor cursor = tracker.database.query( new SqlQuery( "SELECT * FROM " + "room_table_modification_log" + " WHERE invalidated = 1;", 4 ), null );
        try {

            while ( cursor.moveToNext() )
            {
                builder.add( cursor.getInt( 0 ) );
            }
        } catch ( Throwable error ) {

            // If reading fails, the cursor and the error go to a_2.h, and the original error is
            // then rethrown unchanged to the caller.
            try {

                throw error;
            } finally {

                android.support.v4.media.session.a_2.h( cursor, error );
            }
        }

        // On success the same helper gets the cursor with a null error, so the cursor goes through
        // a_2.h on both paths.
        android.support.v4.media.session.a_2.h( cursor, null );
        SetBuilder builder2 = UriFileUtils.seal( builder );
        // The cleanup update runs only when at least one id was found. A query that returns no
        // rows skips the statement completely and returns the empty set.
        if ( !builder2.C.isEmpty() )
        {

            // If cleanupStatement is null at this point, the call fails with IllegalStateException
            // after the ids were read. Case 12 catches that and treats the result as no changes.
            if ( ((ChangeTracker) this.target).cleanupStatement == null )
            {
                throw new IllegalStateException( "Required value was null.".toString() );

            }

            SqlStatement statement = ((ChangeTracker) this.target).cleanupStatement;
            if ( statement == null )
            {

                throw new IllegalArgumentException( "Required value was null.".toString() );
            }

            statement.executeUpdateDelete();

        }

        // Returns the sealed set, not the builder, so callers get the set produced by seal.
        return builder2;
    }


    @Override
    public final void run ()
    {
        // Each case ends with return or a throw, so no branch falls through into the next one.
        switch ( this.kind )
        {
            case 0:
                ((ApiConnection) this.target).process();
                return;

            case 17:
            {
                // Handles the app going to the background. It logs the change, stores the
                // background flag in prefs, marks the display as backgrounded, may end the session
                // timing, and may notify the service.
                BackgroundEvent event = (BackgroundEvent) this.target;
                L1_2 tracker = event.tracker;

                ((AppDisplay) tracker.D).checkOnWorkerThread();
                AppDisplay display = (AppDisplay) tracker.D;

                display.logger().debugChannel.log( "Application going to the background" );
                display.prefs().inBackground.set( true );
                display.checkOnWorkerThread();
                display.backgrounded = true;

                AppMeasurement measurement = (AppMeasurement) display.owner;

                // Session handling is skipped entirely when the config reports service-side mode.
                // Otherwise the flag decides whether onBackground runs before or after the timer
                // is cancelled.
                if ( !measurement.config.isServiceSide() )
                {
                    boolean sessionFirst = measurement.config.isEnabled( null, FeatureFlags.BACKGROUND_SESSION_FIRST );
                    long elapsed = event.elapsedMillis;
                    SessionTracker sessionTracker = display.sessionTracker;
                    if ( sessionFirst )
                    {
                        sessionTracker.onBackground( elapsed, false, false );
                        ((SessionTimer) sessionTracker.timer).cancel();
                    }
                    else
                    {
                        ((SessionTimer) sessionTracker.timer).cancel();
                        sessionTracker.onBackground( elapsed, false, false );
                    }
                }

                AppLogger logger = display.logger();
                Long timestamp = event.timestampMillis;
                // The timestamp comes from the event. It is logged as a boxed Long, so a null
                // timestamp is passed through as null rather than unboxed.
                logger.verboseChannel.logValue( timestamp, "Application backgrounded at: timestamp_millis" );

                MeasurementConfig config = measurement.config;
                FeatureFlag notifyFlag = FeatureFlags.NOTIFY_SERVICE_ON_BACKGROUND;

                // The notify flag is checked twice: first against the display owner's config, then
                // against the event helper owner's config. Both must be enabled before the
                // scheduler is consulted.
                if ( config.isEnabled( null, notifyFlag ) )
                {
                    EventHelper eventHelper = display.eventHelper();
                    eventHelper.checkOnWorkerThread();
                    eventHelper.checkInitialized();
                    AppMeasurement helperOwner = (AppMeasurement) eventHelper.owner;

                    if ( helperOwner.config.isEnabled( null, notifyFlag ) )
                    {

                        TaskScheduler scheduler = helperOwner.scheduler();
                        scheduler.checkOnWorkerThread();
                        scheduler.checkInitialized();
                        // Older services are only notified when no remote service is bound
                        if ( !scheduler.hasService()
                                || scheduler.utils().serviceVersion() >= 242600 )
                        {

                            // A fresh scheduler reference is taken and checked again before
                            // submitting. The call builds app info with true and submits a
                            // ServiceCall of kind 1 with it.
                            TaskScheduler scheduler2 = helperOwner.scheduler();
                            scheduler2.checkOnWorkerThread();
                            scheduler2.checkInitialized();

                            zzo appInfo = scheduler2.buildAppInfo( true );
                            scheduler2.submit( new ServiceCall( scheduler2, appInfo, 1 ) );

                        }

                    }
                }

                return;
            }

            case 2:
                ((SignInCoordinator) this.target).listener.onSignInFailed( new ConnectionResult( 4 ) );
                return;

            case 1:
            {
                // Here target is a TypedDelegate whose payload is the ApiConnection. Its client is
                // disconnected with a reason that starts with the client's class name.
                ApiClient client = ((ApiConnection) ((TypedDelegate) this.target).payload).client;
                client.disconnect( client.getClass().getName().concat( " disconnecting because it was signed out." ) );

                return;
            }

            case 3:
                throw null;

            case 4:
            {
                Carousel carousel = (Carousel) this.target;
                // Resets the carousel's progress to zero and reads its current index before the
                // branch ends.
                carousel.R.setProgress( 0.0F );
                carousel.getClass();
                carousel.getClass();
                int index = carousel.Q;
                throw null;
            }

            case 5:
                ((androidx.preference.EditTextPreferenceDialogFragmentCompat)this.target).w();
                return;

            case 6:
            {
                ViewGroup g = ((PreferenceFragmentCompat) this.target).E;
                g.focusableViewAvailable(g);
                return;
            }

            case 7:
                ((HandlerTask) this.target).execute();
                return;

            // While fetching the next job, the runner is locked only around nextJob. The job
            // itself runs outside the lock, so other threads can take jobs meanwhile.
            case 8:
                // Runs queued jobs until none is left
                while ( true )
                {
                    JobRunner runner = (JobRunner) this.target;

                    Job job;
                    synchronized ( runner )
                    {

                        job = runner.nextJob();
                    }

                    if ( job == null )
                    {
                        return;
                    }

                    JobQueue queue = job.queue;
                    NullChecks.requireNonNull( queue );
                    JobRunner current = (JobRunner) this.target;
                    // Timing is recorded only when FINE logging is on. Otherwise the start time is
                    // set to -1 and never read, because every use is guarded by the same flag.
                    boolean loggable = JobRunner.logger.isLoggable( Level.FINE );
                    long nanoseconds;

                    if ( loggable )
                    {
                        queue.runner.backend.getClass();
                        nanoseconds = System.nanoTime();

                        JobLog.log( job, queue, "starting" );
                    }
                    else
                    {

                        nanoseconds = -1L;
                    }
                    try {

                        JobRunner.runJob( current, job );
                    } catch ( Throwable error ) {

                        // If a job throws, this same runnable is resubmitted to the backend's
                        // thread pool before the error is rethrown. Draining then goes on in
                        // another run while the current thread's loop ends with the error.
                        try {

                            ExecutorBackend backend = current.backend;
                            backend.getClass();
                            ((ThreadPoolExecutor) backend.executor).execute( this );

                            throw error;
                        } finally {

                            // The failure log runs in finally, so the elapsed time is still
                            // recorded when the resubmission itself throws.
                            if ( loggable )
                            {

                                queue.runner.backend.getClass();
                                JobLog.log( job, queue, "failed a run in ".concat( JobLog.formatDuration( System.nanoTime() - nanoseconds ) ) );
                            }

                        }
                    }

                    if ( loggable )
                    {

                        queue.runner.backend.getClass();
                        JobLog.log( job, queue, "finished run in ".concat( JobLog.formatDuration( System.nanoTime() - nanoseconds ) ) );
                    }
                }

            case 9:
            {
                // Fails a billing request locally. It sets the client's connection state to 0,
                // logs the fixed error result with codes 24 and 6, and passes that same result to
                // the request.
                BillingRequest request = (BillingRequest) this.target;
                BillingClient client = request.client;
                client.setConnectionState( 0 );
                BillingResult result = BillingResults.ERROR_RESULT;
                client.logResult( 24, 6, result );

                request.onResult( result );

                return;
            }

            case 10:
            {
                // Simulates a click on the view that TextInputLayout holds, then snaps its
                // drawables to their current state so no state animation is left running.
                View View = ((TextInputLayout) this.target).E.I;
                View.performClick();
                View.jumpDrawablesToCurrentState();

                return;
            }

            case 11:
            {
                com.google.android.gms.internal.appset.b_2 appSetClient = (com.google.android.gms.internal.appset.b_2) this.target;

                // A stored time of -1 means no last-use time was ever saved. In that case the
                // expiry stays -1 and nothing is cleared.
                long j4 = com.google.android.gms.internal.appset.b_2.b( appSetClient.C )
                        .getLong( "app_set_id_last_used_time", -1L );

                long j3;
                if ( j4 != -1L )
                {
                    // The stored ID expires 390 days after its last use
                    j3 = j4 + 33696000000L;
                }
                else
                {
                    j3 = -1L;
                }

                // If the last use was at time T, the ID is removed only once the clock passes T
                // plus the fixed offset. Exactly at that moment it is kept, because the test is
                // strictly greater.
                if ( j3 != -1L && System.currentTimeMillis() > j3 )
                {
                    Context C = appSetClient.C;
                    // The ID is removed through the preferences that b returns for the context.
                    // The last-used time is removed from the app_set_id_storage preferences. Each
                    // removal is committed on its own, so one can succeed while the other fails.
                    boolean z = com.google.android.gms.internal.appset.b_2.b( C ).edit().remove( "app_set_id" ).commit();

                    if ( !z )
                    {
                        String str2 = String.valueOf( C.getPackageName() );
                        if ( str2.length() != 0 )
                        {
                            "Failed to clear app set ID generated for App ".concat( str2 );
                        }
                    }

                    boolean commit = C.getSharedPreferences( "app_set_id_storage", 0 ).edit()
                            .remove( "app_set_id_last_used_time" ).commit();
                    if ( !commit )
                    {
                        String packageName = String.valueOf( C.getPackageName() );
                        if ( packageName.length() != 0 )
                        {
                            "Failed to clear app set ID last used time for App ".concat( packageName );

                        }
                    }
                }

                return;
            }

            case 12:
            {
                // Reads the invalidated table ids and notifies the observers
                Lock lock = ((ChangeTracker) this.target).database.closeLock.readLock();
                NullChecks.requireNonNullValue( lock, "readWriteLock.readLock()" );
                lock.lock();

                Set set;
                collect:
                {
                    try {

                        // Work happens only when the tracker is initialized and a refresh is
                        // pending. compareAndSet clears the pending flag atomically, so two
                        // concurrent runs cannot both collect for the same request. The third
                        // test, on the open helper's database, must also be false.
                        if ( ((ChangeTracker) this.target).ensureInitialized()
                                && ((ChangeTracker) this.target).pendingRefresh.compareAndSet( true, false )
                                && !((ChangeTracker) this.target).database.openHelper().I().C() )
                        {
                            androidx.sqlite.db.framework.a_2 database = ((ChangeTracker) this.target).database.openHelper().I();
                            database.d();

                            // l runs in finally, so it is called even when collectInvalidatedIds
                            // throws. P is reached only when collection succeeds.
                            try {

                                set = collectInvalidatedIds();
                                database.P();
                            } finally {
                                database.l();
                            }
                            break collect;
                        }
                    } catch ( IllegalStateException invalidatedTables ) {
                        // Either exception turns into an empty set, which skips observer
                        // notification below. No error reaches the caller.
                        set = EmptySet.C;
                        break collect;
                    } catch ( SQLiteException invalidatedTables ) {
                        set = EmptySet.C;
                        break collect;
                    } finally {
                        lock.unlock();
                        ((ChangeTracker) this.target).getClass();
                    }
                    // Reached only when one of the three preconditions failed: the branch returns
                    // without collecting anything or notifying anyone.
                    return;
                }

                if ( !set.isEmpty() )
                {
                    ChangeTracker tracker = (ChangeTracker) this.target;
                    // Observers are walked while the observer map's monitor is held. Each wrapper
                    // gets the same id set and filters it by its own tables.
                    synchronized ( tracker.observers )
                    {
                        Iterator iterator = tracker.observers.iterator();

                        while ( true )
                        {
                            SafeIterator safeIterator = (SafeIterator) iterator;
                            if ( !safeIterator.hasNext() )
                            {
                                return;
                            }

                            ((ObserverWrapper) ((Map.Entry) safeIterator.next()).getValue()).notifyByTableIds( set );
                        }
                    }
                }

                return;
            }


            case 13:
            {
                // Timeout path for the consent web view. getAndSet(null) takes the pending
                // callback and clears it in one step, so whichever path takes it first is the only
                // one that reports, and a late timeout finds null and does nothing.
                zzg error = new zzg(4, "Web view timed out.");
                LoadCallback callback = (LoadCallback) ((ConsentWebView) this.target).pendingCallback.getAndSet(null);
                if ( callback != null )
                {
                    callback.onFailure( error.a() );
                }
                return;
            }

            case 14:
                 ((FormLoader)this.target).load();
                return;

            case 15:
                ((ScheduledJob)this.target).runNow();
                return;

            // Same call that ends case 18, reached here through the controller's service field.
            case 16:
                ((com.google.android.gms.measurement.internal.b_2) ((UploadController) this.target).service).F();
                return;

            case 18:
            {
                com.google.android.gms.measurement.internal.b_2 service = (com.google.android.gms.measurement.internal.b_2) this.target;

                // Must run on the service's worker thread. Each component is built, initialized
                // and stored on the service in a fixed order before the closing checks read them.
                service.k().checkOnWorkerThread();
                service.M = new UploadSupport( service );

                MeasurementStore store = new MeasurementStore( service );
                store.initialize();
                service.E = store;
                MeasurementConfig config = service.Q();
                ConfigProvider provider = service.C;
                Preconditions.checkNotNull( provider );
                config.provider = provider;

                UploadPrefs uploadPrefs = new UploadPrefs( service );
                uploadPrefs.initialize();
                service.K = uploadPrefs;
                SessionManager sessionManager = new SessionManager( service );
                sessionManager.initialize();
                service.H = sessionManager;
                ComponentStore componentStore = new ComponentStore( service, 1 );
                componentStore.initialize();
                service.J = componentStore;
                UploadScheduler uploadScheduler = new UploadScheduler( service );
                uploadScheduler.initialize();
                service.G = uploadScheduler;
                service.F = new UploadController( service );

                // T and U are compared as Integer objects. When they differ, the error channel
                // logs both values, and setup goes on anyway.
                if ( service.T != service.U )
                {
                    AppLogger logger = service.i();
                    Integer T = service.T;
                    Integer U = service.U;

                    logger.errorChannel.logValues( "Not all upload components initialized", T, U );
                }


                // O is set only after all components are assigned, and the store is prepared
                // afterwards.
                service.O = true;
                service.k().checkOnWorkerThread();
                MeasurementStore store2 = service.E;
                com.google.android.gms.measurement.internal.b_2.n( store2 );
                store2.prepare();
                MeasurementStore store3 = service.E;
                com.google.android.gms.measurement.internal.b_2.n( store3 );
                store3.checkOnWorkerThread();
                store3.checkInitialized();

                if ( store3.databaseExists() )
                {
                    FeatureFlag maxAge = FeatureFlags.TRIGGER_URI_MAX_AGE;

                    // A max age of 0 turns pruning off. Otherwise rows whose timestamp differs
                    // from now by more than the max age are deleted in either direction. With now
                    // at 5000 and a max age of 1000, a row at 3500 is deleted, while one at 4200
                    // stays.
                    if ( ((Long) maxAge.get( null )).longValue() != 0L )
                    {
                        SQLiteDatabase database = store3.openDatabase();
                        ( (AppMeasurement) store3.owner ).clock.getClass();

                        int delete = database.delete( "trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)",
                                new String[]{String.valueOf( System.currentTimeMillis() ), String.valueOf( maxAge.get( null ) )} );

                        if ( delete > 0 )
                        {
                            AppLogger logger = store3.logger();
                            Integer rowsDeleted = delete;
                            logger.traceChannel.logValue( rowsDeleted, "Deleted stale trigger uris. rowsDeleted" );
                        }
                    }
                }
                // A stored first-open time of 0 means it has not been set. It is written once with
                // the current wall-clock time, and later runs leave it unchanged.
                if ( service.K.firstOpenTime.read() == 0L )
                {
                    TimestampPref firstOpenTime = service.K.firstOpenTime;
                    service.e().getClass();
                    firstOpenTime.write( System.currentTimeMillis() );
                }
                service.F();

                return;
            }

            case 19:
            {
                AppMeasurement measurement = (AppMeasurement) this.target;
                EnvironmentInfo environment = measurement.environment;
                AppMeasurement.requireEnvironment( environment );
                environment.checkOnWorkerThread();

                // Only an eligibility value of 1 starts the trigger work. That work runs on a new
                // plain thread as a BackgroundTask of kind 3 targeting the event helper, not on
                // the worker thread.
                if ( environment.triggerEligibility() == 1L )
                {
                    EventHelper eventHelper = measurement.eventHelper;
                    AppMeasurement.requireEventHelper( eventHelper );
                    BackgroundTask task = new BackgroundTask( 3 );
                    task.target = eventHelper;

                    new Thread( task ).start();
                }
                else
                {
                    AppLogger logger = measurement.logger;
                    AppMeasurement.requireLogger( logger );
                    logger.warningChannel.log( "registerTrigger called but app not eligible" );
                }

                return;
            }

            case 20:
                // The callback is read and invoked while the listener's lock is held, so it cannot
                // be swapped or cleared in the middle of the cancellation.
                synchronized ( ((CompletionListener) this.target).lock )
                {
                    CompletionCallback callback = (CompletionCallback) ((CompletionListener) this.target).callback;
                    if ( callback != null )
                    {
                        callback.onCanceled();

                    }
                }
                return;

            case 21:
            {
                Object pending;
                // The pending value is read and replaced with C_2.k under lock a. f is then called
                // with the taken value outside the lock, so new values can be posted while it
                // runs.
                synchronized ( ((C_2) this.target).a )
                {

                    pending = ((C_2) this.target).f;

                    ((C_2) this.target).f = C_2.k;
                }

                ((C_2) this.target).f( pending );
                return;
            }

            case 22:
            {
                SettleRunnable settle = (SettleRunnable) this.target;
                // The posted flag is cleared first, so continueSettlingToState can post this
                // runnable again for the next frame.
                settle.posted = false;

                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settle.behavior;

                DragHelper dragHelper = bottomSheetBehavior.o0;
                // A null drag helper is treated as finished settling. Only when n0 equals 2 does L
                // receive the target state.
                if ( dragHelper != null && dragHelper.continueSettling() )
                {
                    settle.continueSettlingToState( settle.targetState );
                }
                else if ( bottomSheetBehavior.n0 == 2 )
                {
                    bottomSheetBehavior.L( settle.targetState );
                }

                return;
            }

            case 23:
                // Only the two exceptions whose messages match these exact texts are ignored. Any
                // other IllegalStateException or NullPointerException, or one with a different
                // message, is rethrown.
                try
                {

                    HostActivity activity = (HostActivity) this.target;
                    HostActivity.performBackPress( activity );
                } catch (IllegalStateException e2) {

                    if (!TextUtils.equals(e2.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e2;
                    }


                } catch (NullPointerException e22) {

                    if (!TextUtils.equals(e22.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e22;
                    }
                }

                return;


            case 24:
            {
                AutoScroller helper = (AutoScroller) this.target;
                // Each run moves the list one step and posts itself for the next animation frame
                // until animating turns false.
                if ( helper.animating )
                {
                    ScrollRamp ramp = helper.scroller;
                    // A reset restarts the ramp from now. It clears the stop time to -1, sets the
                    // delta base time to now and sets stopValue to 0.5.
                    if ( helper.needsReset )
                    {
                        helper.needsReset = false;
                        ramp.getClass();
                        long now = ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
                        ramp.stopTime = -1L;
                        ramp.deltaTime = now;
                        ramp.stopValue = 0.5F;
                    }

                    // Scrolling ends once a stopped ramp has passed its ramp-down duration, or
                    // when shouldAnimate reports false. A stop time of -1 never satisfies the
                    // first test.
                    if ( ramp.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration
                            || !helper.shouldAnimate() )
                    {
                        helper.animating = false;
                    }
                    else
                    {
                        View view = helper.view;
                        if ( helper.needsCancel )
                        {
                            // Cancels any touch gesture in progress on the target view
                            helper.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain( uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0 );
                            view.onTouchEvent( event );
                            event.recycle();
                        }

                        // A delta base time of 0 means the ramp was never started, and the branch
                        // throws instead of scrolling.
                        if ( ramp.deltaTime == 0L )
                        {
                            throw new RuntimeException( "Cannot compute scroll delta before calling start()" );
                        }

                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = ramp.valueAt( currentAnimationTimeMillis );
                        long elapsed = currentAnimationTimeMillis - ramp.deltaTime;
                        ramp.deltaTime = currentAnimationTimeMillis;

                        // The step is elapsed times 4v minus 4v squared times the target velocity,
                        // with v from valueAt. For v = 0.5, 16 ms and velocity 0.1: 16 × 1.0 × 0.1
                        // = 1.6, truncated to 1 pixel. For v = 1 the step is 0.
                        int i7 = (int) ( elapsed * ( value * 4.0F + -4.0F * value * value ) * ramp.targetVelocity );

                        helper.listView.scrollListBy( i7 );

                        WeakHashMap animatorMap = ViewAnimations.animatorMap;
                        // Reposting this same runnable keeps the scroll going frame by frame. It
                        // stops when a later run finds animating false.
                        view.postOnAnimation( this );
                    }
                }

                return;
            }

            case 25:
                ((ViewPager) this.target).setScrollState(0);
                return;

            case 26:
                ((ListUpdater)this.target).scheduled = false;
                ((ListUpdater)this.target).flush();
                return;

            case 27:
            {
                // Reports failure code 1 to the holder's callback if one is set. A RemoteException
                // from the callback is caught here and goes no further than a level 5 logging
                // check.
                AdCallback callback = ((AdLoadListener) this.target).holder.callback;
                if ( callback != null )
                {
                    try {
                        callback.onAdFailed( 1 );
                    } catch ( RemoteException e3 ) {

                        Logger.isLoggable( 5 );
                    }
                }

                return;
            }

            case 28:
            {
                // Same failure report as case 27, but the callback is read directly from the
                // request listener.
                AdCallback callback = ((AdRequestListener)this.target).callback;
                if ( callback != null )
                {
                    try {
                        callback.onAdFailed( 1 );
                    } catch ( RemoteException e4 ) {

                        Logger.isLoggable( 5 );
                    }
                }

                return;
            }

           default:
           {
                // Any kind without its own case lands here. If a listener is present, it receives
                // an empty list, and a RemoteException is caught and not rethrown.
                g9 g92 = ((AdInfoListener) this.target).listener;
                if ( g92 != null )
                {
                    try {
                        g92.Y1( Collections.emptyList() );
                    } catch ( RemoteException e5 ) {

                        Logger.isLoggable( 5 );
                    }
                }
                return;
           }
       }
   }
}
