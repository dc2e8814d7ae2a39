/*
 * One class with two untyped slots, holder and state, whose meaning depends on the constructor
 * that built the instance. Each method casts the slots to the types it needs, so a method only
 * works on an instance built for that role. The roles shown are: a synchronized singly linked
 * Segment queue, a lock-guarded map from IdResources to WorkToken, dependency queries against a
 * WorkDatabase, a per-class serializer cache, callback forwarding onto an executor, app-set-id
 * task chaining, and a data-collection handler that deletes cached reports. Static helpers build
 * the headers and query parameters for a settings request.
 */
package app.work;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.measurement.C_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.internal.ClassValueCache$get$$inlined$getOrSet$1;

import app.serial.floats.CachedValue;
import app.serial.floats.ClassValueStore;
import app.serial.floats.SoftRef;
import app.serial.floats.TypeSink;

import app.dispatch.DataCollectionArbiter;

import appset.AppSetIdClient;
import availability.ApiAvailability;
import buffers.Segment;
import collections.CollectionsKt;
import common.FormError;
import concurrent.SerialExecutor;
import continuations.TaskContinuation;
import crash.IdManager;
import crash.MarkerFileFilter;
import customtabs.CustomTabsColorParams;
import db.QueryStatement;
import functions.Factory;
import http.Call;
import http.ExecutorCall;
import http.Response;
import http.ResponseCallback;
import jvm.ClassUtils;
import logging.Logger;
import network.HttpGetRequest;
import persistence.FileStore;
import persistence.ReportPersistence;
import playservices.AppSetIdClientImpl;
import reflect.Key;
import kotlin.jvm.internal.Intrinsics;
import serializers.Result2;
import settings.SettingsRequest;
import taskutil.Tasks;
import tasks.ReviewTask;
import tasks.SuccessContinuation;
import tasks.TaskExecutors;
import tasks.TaskSource;
import tokens.WorkToken;

import org.json.JSONObject;

// Shared two-slot object; what holder and state contain depends on the constructor used.
public class ConfigCoordinator implements AppSetIdClient, C_2, ResponseCallback, TypeSink, SuccessContinuation {
    /**
     * First slot. Depending on the constructor it is a lock object, the queue head Segment, a
     * WorkDatabase, an AppSetIdClientImpl, a Factory, a ReviewTask, a ListenerRegistry or a
     * ResponseCallback.
     */
    public Object holder;
    /**
     * Second slot. Depending on the constructor it is the LinkedHashMap of tokens, the queue tail
     * Segment, a ClassValueStore, an ExecutorCall, a controller, or a String registry key.
     */
    public Object state;

    /**
     * Kind 12 gives a fresh lock object plus an empty insertion-ordered map, which is the setup
     * the WorkToken methods below cast to. Any other kind gives two empty ArrayLists.
     */
    public ConfigCoordinator(int kind) {
        switch (kind) {
            case 12:
                this.holder = new Object();
                this.state = new LinkedHashMap<>();
                return;
            default:
                this.holder = new ArrayList();
                this.state = new ArrayList();
                return;
        }
    }

    /**
     * Header values are read from the static app data at call time. The install-id provider must
     * be an IdManager, or the cast throws. Any null value is skipped by putHeader, so a missing
     * device model simply leaves that header off the request.
     */
    public static void addCrashlyticsHeaders(HttpGetRequest request, SettingsRequest staticAppData) {
        putHeader(request, "X-CRASHLYTICS-GOOGLE-APP-ID", staticAppData.googleAppId);
        putHeader(request, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeader(request, "X-CRASHLYTICS-API-CLIENT-VERSION", "19.2.1");
        putHeader(request, "Accept", "application/json");
        putHeader(request, "X-CRASHLYTICS-DEVICE-MODEL", staticAppData.deviceModel);
        putHeader(request, "X-CRASHLYTICS-OS-BUILD-VERSION", staticAppData.osBuildVersion);
        putHeader(request, "X-CRASHLYTICS-OS-DISPLAY-VERSION", staticAppData.osDisplayVersion);
        putHeader(request, "X-CRASHLYTICS-INSTALLATION-ID", ((IdManager) staticAppData.installIdProvider).getInstallIds().crashlyticsInstallId);
    }

    /**
     * The request's headers field must be a HashMap. A null value returns early instead of being
     * stored, so an existing entry under the same key is left unchanged.
     */
    public static void putHeader(HttpGetRequest request, String key, String value) {
        if (value == null)
            return;
        ((HashMap) request.headers).put(key, value);
    }

    /**
     * The source int is written as decimal text, so 4 becomes "4". Both version entries are stored
     * even when null, since HashMap accepts null values. "instance" is added only when
     * TextUtils.isEmpty is false, so null and "" both leave it out.
     */
    public static HashMap buildAppParams(SettingsRequest staticAppData) {
        HashMap map = new HashMap();
        map.put("build_version", staticAppData.buildVersion);
        map.put("display_version", staticAppData.displayVersion);
        map.put("source", Integer.toString(staticAppData.source));
        String instanceIdentifier = staticAppData.instanceId;
        if (!TextUtils.isEmpty(instanceIdentifier)) {
            map.put("instance", instanceIdentifier);
        }
        return map;
    }

    /**
     * Requires the Context constructor, where holder is an AppSetIdClientImpl. The client's task
     * is chained on TaskExecutors.DEFAULT with a TaskContinuation that holds this instance and tag
     * 12.
     */
    @Override
    public ReviewTask getAppSetIdTask() {
        Object holder = this.holder;
        ReviewTask reviewTask = ((AppSetIdClientImpl) holder).getAppSetIdTask();
        TaskContinuation continuation = new TaskContinuation(this, 12);
        // getClass() throws NullPointerException on a null task before any chaining happens.
        reviewTask.getClass();
        return reviewTask.continueWithTask(TaskExecutors.DEFAULT, continuation);
    }

    /**
     * Requires the Factory constructor. The ClassValueStore returns one SoftRef per Java class of
     * the key. Its cached CachedValue is reused while the referent is still present.
     */
    @Override
    public Result2 getOrCreateSerializer(Key kclass) {
        Object obj = ((ClassValueStore) this.state).get(ClassUtils.javaClassOf(kclass));
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        SoftRef ref = (SoftRef) obj;
        Object cached = ref.reference.get();
        // A null referent means nothing is cached yet or it has been cleared, so getOrSet fills it
        // through an object that holds this instance and the key.
        if (cached == null)
            cached = ref.getOrSet(new ClassValueCache$get$$inlined$getOrSet$1(this, kclass));
        return ((CachedValue) cached).serializer;
    }

    @Override
    public ListenerRegistry e(com.google.android.gms.internal.measurement.o_2 value) {
        Object key = this.state;
        Object registry = this.holder;
        ((ListenerRegistry) registry).register((String) key, value);
        return (ListenerRegistry) registry;
    }

    @Override
    public void executeTask(Call call, Response response) {
        ((ExecutorCall) this.state).callbackExecutor.execute(new androidx.fragment.app.c_2(this, (ResponseCallback) this.holder, response, 3));
    }

    /**
     * holder serves as the monitor for every method that touches the token map. This keeps lookups
     * consistent with getOrCreateLock and the removal methods.
     */
    public boolean hasEntry(IdResources idResources) {
        boolean containsKey;
        synchronized (this.holder) {
            containsKey = ((LinkedHashMap) this.state).containsKey(idResources);
        }
        return containsKey;
    }

    /**
     * Synchronized on this instance, not on holder. A non-null tail is linked to the new segment
     * and advanced. On an empty queue the head must also be null, or the head-without-tail
     * invariant is broken and an exception is thrown; otherwise both ends point to the new
     * segment.
     */
    public synchronized void append(Segment segment) {
        Segment tail = (Segment) this.state;
        if (tail != null) {
            tail.next = segment;
            this.state = segment;
        } else {
            if (((Segment) this.holder) != null)
                throw new IllegalStateException("Head present, but no tail");
            this.state = segment;
            this.holder = segment;
        }
        // Wakes any thread waiting on this instance's monitor once a segment is available.
        notifyAll();
    }

    /**
     * Returns the ids of work specs that list the given id as a prerequisite. A null id binds SQL
     * NULL, and prerequisite_id=NULL never matches any row, so the result is an empty list.
     */
    public ArrayList getDependentWorkIds(String id) {
        int index = 1;
        QueryStatement query = QueryStatement.acquire(index, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (id == null) {
            query.bindNull(index);
        } else {
            query.bindString(index, id);
        }
        Object holder = this.holder;
        ((WorkDatabase) holder).b();
        Cursor cursorQuery = ((WorkDatabase) holder).n(query, null);
        try {
            // Sized from the row count. A NULL column value is kept as a null entry rather than
            // skipped.
            ArrayList arrayList = new ArrayList(cursorQuery.getCount());
            while (cursorQuery.moveToNext()) {
                arrayList.add(cursorQuery.isNull(0) ? null : cursorQuery.getString(0));
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the acquired statement in finally runs even if
            // reading a row throws.
            cursorQuery.close();
            query.release();
        }
    }

    /**
     * Returns a parsed object only for codes 200 to 203, for example 201. Any other code, such as
     * 204 or 500, returns null, and so does a body that fails to parse, because the exception is
     * caught.
     */
    public JSONObject parseSettingsResponse(FormError fiamResponse) {
        int i = fiamResponse.code;
        Logger.instance.debug("Settings response code was: " + i);
        JSONObject object = null;
        if (i != 200 && i != 201 && i != 202 && i != 203) {
            Logger.instance.canLog(6);
        } else {
            String body = fiamResponse.body;
            try {
                return new JSONObject(body);
            } catch (Exception unused) {
                Logger.instance.canLog(5);
                Logger.instance.canLog(5);
            }
        }
        return object;
    }

    @Override
    public ReviewTask onDataCollectionChanged(Object obj) {
        Boolean data = (Boolean) obj;
        com.google.firebase.crashlytics.internal.common.a_2 controller = (com.google.firebase.crashlytics.internal.common.a_2) this.state;
        if (!data.booleanValue()) {
            if (Log.isLoggable("FirebaseCrashlytics", 2))
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);

            MarkerFileFilter filter = com.google.firebase.crashlytics.internal.common.a_2.r;
            List markerFiles = FileStore.safeArrayToList(((File) controller.g.crashlyticsDir)
                    .listFiles(filter));
            Iterator it = markerFiles.iterator();
            while (it.hasNext()) {
                ((File) it.next()).delete();
            }
            FileStore fileStore = ((ReportPersistence) controller.m.reportPersistence).fileStore;
            ReportPersistence.deleteFiles(FileStore.safeArrayToList(((File) fileStore.reportsDir).listFiles()));
            ReportPersistence.deleteFiles(FileStore.safeArrayToList(((File) fileStore.priorityReportsDir).listFiles()));
            ReportPersistence.deleteFiles(FileStore.safeArrayToList(((File) fileStore.nativeReportsDir).listFiles()));
            controller.q.trySetResult(null);
            return Tasks.forResult(null);
        }
        Log.isLoggable("FirebaseCrashlytics", 3);
        DataCollectionArbiter arbiter = controller.b;
        if (!data.booleanValue()) {
            arbiter.getClass();
            throw new IllegalStateException("An invalid data collection token was used.");
        }
        // When the value is true, the arbiter's explicitly-enabled source is completed, and a
        // continuation tagged 15 is chained onto the holder task on the controller's serial
        // executor.
        TaskSource source = (TaskSource) arbiter.explicitlyEnabled;
        source.trySetResult(null);
        SerialExecutor executor = controller.e.executor;
        CustomTabsColorParams continuation = new CustomTabsColorParams(this, 15);
        ReviewTask reviewTask = (ReviewTask) this.holder;
        return reviewTask.onSuccessTask(executor, continuation);
    }

    /**
     * COUNT(*)=0 yields 1 when no prerequisite remains in a state other than 2. For example, two
     * prerequisites both in state 2 count 0, giving 1 and true, while one prerequisite in state 0
     * gives false. A work spec with no dependency rows, or a null id, also gives true.
     */
    public boolean areAllPrerequisitesComplete(String workSpecId) {
        int i = 1;
        QueryStatement query = QueryStatement.acquire(1, "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)");
        if (workSpecId == null) {
            query.bindNull(i);
        } else {
            query.bindString(i, workSpecId);
        }
        Object obj = this.holder;
        ((WorkDatabase) obj).b();
        Cursor cursorQuery = ((WorkDatabase) obj).n(query, null);
        try {
            boolean z = false;
            if (cursorQuery.moveToFirst()) {
                z = cursorQuery.getInt(0) != 0;
            }
            return z;
        } finally {
            cursorQuery.close();
            query.release();
        }
    }

    /**
     * Returns the current head, or null when the queue is empty, without blocking. Removing the
     * last segment also clears the tail, so the next append takes the empty-queue branch instead
     * of linking onto a stale segment.
     */
    public synchronized Segment poll() {
        Segment head = (Segment) this.holder;
        if (head != null) {
            Segment next = head.next;
            this.holder = next;
            if (next == null) {
                this.state = null;
            }
        }
        return head;
    }

    /**
     * Returns the tokens of every key whose workSpecId matches, in insertion order, and removes
     * those keys from the map. Matches are copied first and removed in a second pass, because
     * removing from the map while iterating its entry set would throw
     * ConcurrentModificationException. No match gives an empty list.
     */
    public List removeEntriesFor(String workSpecId) {
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        List list;
        synchronized (this.holder) {
            LinkedHashMap map = (LinkedHashMap) this.state;
            LinkedHashMap matching = new LinkedHashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (Intrinsics.areEqual(((IdResources) entry.getKey()).workSpecId, workSpecId)) {
                    matching.put(entry.getKey(), entry.getValue());
                }
            }
            for (IdResources id : (Set<IdResources>) matching.keySet()) {
                ((LinkedHashMap) this.state).remove(id);
            }
            list = CollectionsKt.toList((Iterable) matching.values());
        }
        return list;
    }

    /**
     * Returns the removed token, or null when the id had no entry.
     */
    public WorkToken remove2(IdResources id) {
        WorkToken token;
        Intrinsics.checkNotNullParameter(id, "id");
        synchronized (this.holder) {
            token = (WorkToken) ((LinkedHashMap) this.state).remove(id);
        }
        return token;
    }

    /**
     * Checking for the entry and creating it happen under the same lock, so two threads asking for
     * the same id receive the same WorkToken instance.
     */
    public WorkToken getOrCreateLock(IdResources id) {
        WorkToken token;
        synchronized (this.holder) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.state;
            Object obj = linkedHashMap.get(id);
            if (obj == null) {
                obj = new WorkToken(id);
                linkedHashMap.put(id, obj);
            }
            token = (WorkToken) obj;
        }
        return token;
    }

    @Override
    public void onError(Call task, Throwable e) {
        ((ExecutorCall) this.state).callbackExecutor.execute(new androidx.fragment.app.c_2(this, (ResponseCallback) this.holder, e, 4));
    }


    /**
     * holder gets a new AppSetIdClientImpl. state gets a single process-wide instance that is
     * created lazily under the class lock. It is built from the application context rather than
     * the passed context.
     */
    public ConfigCoordinator(Context context) {
        ApiAvailability availability = ApiAvailability.instance;
        this.holder = new AppSetIdClientImpl(context, availability);
        com.google.android.gms.internal.appset.b_2 appSetClient = null;
        Object obj = com.google.android.gms.internal.appset.b_2.class;
        synchronized (obj) {
            if (com.google.android.gms.internal.appset.b_2.E == null) {
                com.google.android.gms.internal.appset.b_2.E = new com.google.android.gms.internal.appset.b_2(context.getApplicationContext());
            }
            appSetClient = com.google.android.gms.internal.appset.b_2.E;
        }
        this.state = appSetClient;
    }

    /**
     * Takes state first and holder second, the reverse of the three-argument constructor below.
     */
    public ConfigCoordinator(Object state, Object holder) {
        this.state = state;
        this.holder = holder;
    }

    public ConfigCoordinator(Object holder, Object state, boolean unusedFlag) {
        this.holder = holder;
        this.state = state;
    }

    /**
     * Stores the non-null factory in holder and a fresh ClassValueStore in state, which is the
     * setup getOrCreateSerializer relies on.
     */
    public ConfigCoordinator(Factory compute) {
        Intrinsics.checkNotNullParameter(compute, "compute");
        this.holder = compute;
        this.state = new ClassValueStore();
    }

    /**
     * Both slots start null. For the queue this means an empty queue: append starts it and poll
     * returns null.
     */
    public ConfigCoordinator() {}
}
