/*
 * Holds two untyped slots, first and second, whose meaning depends on the kind fixed by the
 * constructor, so one class serves several unrelated roles: a file lock (channel and lock), a
 * per-class serializer cache, a JSON response converter, a name-to-handler dispatch table, an
 * analytics message router, a name=value list printed by toString, and paired int and float stop
 * arrays. Methods cast the slots without checking kind, so each must be called only on a holder
 * built for that role. The lock role is used as tryLock then release, and the dispatch role needs
 * register calls before evaluate can find a named handler.
 */
package app.work;

import analytics.Listener;

import app.dispatch.TaskRunner;

import app.serial.floats.CachedValue;
import app.serial.floats.TypeSink;

import bytes.ByteSource;

import callbacks.Callback;

import kotlin.jvm.internal.Intrinsics;

import converters.BodyConverter;

import format.FormatUtil;

import functions.Factory;

import http.ContentType;
import http.ResponseContent;
import http.SourceReader;

import logging.Logger;

import prefs.HandlerTask;
import prefs.PreferenceChangeListener;

import reflect.ClassUtils;

import kotlin.jvm.internal.Intrinsics;

import serial.Serializer;

import solver.Config;
import solver.Variable;

import text.CharsetDefaults;

import types.Key;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.Z2_2;
import com.google.android.gms.internal.ads.zzapy;
import com.google.android.gms.internal.measurement.N1_2;
import com.google.android.gms.internal.measurement.t_2;
import com.google.android.gms.internal.measurement.zzbv;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;

public final class MultiHolder implements PreferenceChangeListener, BodyConverter, Z2_2, TypeSink {

    /* Selects which role this holder plays and how first/second are interpreted. */
    public final int kind;

    /**
     * Primary slot; for example a FileChannel for lock holders, a Gson instance for converters,
     * the handler HashMap for evaluate and register, or the entry list for toString.
     */
    public Object first;

    /**
     * Secondary slot; for example the FileLock, the TypeAdapter, the fallback handler, or the
     * ConcurrentHashMap cache used by get.
     */
    public Object second;

    public MultiHolder(int kind) {
        this.kind = kind;
    }

    /**
     * Takes second before first, the reverse of the four-argument form, so swapping the two
     * constructors swaps the slots.
     */
    public MultiHolder(Object second, int kind, Object first) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Stores first and second in natural order; tryLock uses it with kind 5 for the channel and
     * its lock.
     */
    public MultiHolder(Object first, Object second, int kind, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 2: second is the object whose simple class name heads toString output, and first starts
     * as an empty list filled by add; a null instance throws at once.
     */
    public MultiHolder(Object instance) {
        this.kind = 2;
        Intrinsics.checkNotNull(instance);
        this.second = instance;
        this.first = new ArrayList();
    }

    /**
     * Kind 16: two independent counters, both starting at zero.
     */
    public MultiHolder() {
        this.kind = 16;
        this.first = new AtomicInteger();
        this.second = new AtomicInteger();
    }

    /**
     * Kind 0: keeps the database in first and an adapter over the same database in second.
     */
    public MultiHolder(WorkDatabase database) {
        this.kind = 0;
        this.first = database;
        this.second = new DatabaseAdapter(database, 3);
    }

    public MultiHolder(Config config) {
        this.kind = 1;
        this.second = config;
    }

    /**
     * Kind 13: compute must be non-null; the cache map starts empty and is filled lazily by get.
     */
    public MultiHolder(Factory compute) {
        this.kind = 13;
        Intrinsics.checkNotNullParameter(compute, "compute");
        this.first = compute;
        this.second = new ConcurrentHashMap();
    }

    /**
     * Copies two parallel lists into primitive arrays sized by the first list; a shorter second
     * list throws IndexOutOfBoundsException and a null entry throws on unboxing.
     */
    public MultiHolder(ArrayList arrayList, ArrayList arrayList2) {
        this.kind = 6;
        int size = arrayList.size();
        this.first = new int[size];
        this.second = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.first)[i] = ((Integer) arrayList.get(i)).intValue();
            ((float[]) this.second)[i] = ((Float) arrayList2.get(i)).floatValue();
        }
    }

    /**
     * Two stops: start at position 0 and end at position 1.
     */
    public MultiHolder(int start, int end) {
        this.kind = 6;
        this.first = new int[]{start, end};
        this.second = new float[]{0.0F, 1.0F};
    }

    /**
     * Three stops evenly spaced at positions 0, 0.5 and 1.
     */
    public MultiHolder(int start, int middle, int end) {
        this.kind = 6;
        this.first = new int[]{start, middle, end};
        this.second = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * Keeps the matcher and gives second an object constructed with a reference back to this
     * holder.
     */
    public MultiHolder(Matcher matcher, String input) {
        this.kind = 8;
        this.first = matcher;
        this.second = new kotlin.text.a_2(this);
    }

    /* Takes an exclusive lock on the FID generation file; returns null if it can't be taken. */
    public static MultiHolder tryLock(Context context) {
        FileChannel channel;
        FileLock fileLock = null;
        try {
            // The file sits in the app's private files directory, and rw mode creates it if
            // absent.
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
        } catch (IOException | Error | OverlappingFileLockException e) {
            // Any failure opening the file leaves channel null, so the method falls through to
            // return null.
            channel = null;
        }
        if (channel != null) {
            try {
                // lock() blocks until no other process holds the lock;
                // OverlappingFileLockException means this JVM already holds a lock on the file.
                fileLock = channel.lock();
                // On success the channel and lock pass to a kind-5 holder, whose release must be
                // called to unlock and close.
                return new MultiHolder(channel, fileLock, 5, false);
            } catch (IOException | Error | OverlappingFileLockException e) {
            }
        }
        if (fileLock != null) {
            try {
                fileLock.release();
            } catch (IOException e) {
            }
        }
        // Closing here keeps a failed attempt from leaving the file descriptor open.
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    @Override
    public final void onPreferenceEvent(Preference preference) {
        ((PreferenceGroup) this.first).u0 = Integer.MAX_VALUE;
        HandlerTask handlerTask = (HandlerTask) this.second;
        Handler handler = handlerTask.handler;
        TaskRunner taskRunner = handlerTask.syncTask;
        // Removing before posting leaves at most one pending run of the task from this path, so a
        // burst of events coalesces into one run.
        handler.removeCallbacks(taskRunner);
        handler.post(taskRunner);
    }

    @Override
    public final Serializer get(Key key) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.second;
        // Entries are keyed by the key's Java class, so keys sharing a class share one cached
        // serializer.
        Class keyClass = ClassUtils.javaClass(key);
        Object cached = concurrentHashMap.get(keyClass);
        if (cached == null) {
            // Under contention the factory may run more than once for a class; putIfAbsent makes
            // every caller return the single stored entry and the losers discard their own.
            cached = new CachedValue((Serializer) ((Factory) this.first).invoke(key));
            Object previous = concurrentHashMap.putIfAbsent(keyClass, cached);
            if (previous != null) {
                cached = previous;
            }
        }
        return ((CachedValue) cached).value;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1: {
                Variable variable = (Variable) this.first;
                String result = "[ ";
                if (variable != null) {
                    // Prints exactly nine entries, so values must hold at least nine elements.
                    for (int i = 0; i < 9; i++) {
                        result = result + ((Variable) this.first).values[i] + " ";
                    }
                }
                // With first null the output is "[ ] null", since the loop is skipped and the null
                // reference is appended.
                return result + "] " + (Variable) this.first;
            }
            case 2: {
                StringBuilder sb = new StringBuilder(100);
                // For example, a holder for class Foo with entries a=1 and b=2 yields Foo{a=1,
                // b=2}.
                sb.append(this.second.getClass().getSimpleName());
                sb.append('{');
                ArrayList list = (ArrayList) this.first;
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    sb.append((String) list.get(i));
                    // The separator goes only between items, so one entry gives Foo{a=1} and none
                    // gives Foo{}.
                    if (i < size - 1) {
                        sb.append(", ");
                    }
                }
                return sb.append('}').toString();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public final void l(zzapy error) {
        String string = error.toString();
        // Logs the URL held in first with the error text, then completes the callback in second
        // with null instead of a result.
        Logger.log("Failed to load URL: " + (String) this.first + "\n" + string);
        ((Callback) this.second).complete(null);
    }

    @Override
    public final Object convert(Object value) throws IOException {
        ResponseContent responseContent = (ResponseContent) value;
        SourceReader sourceReader = responseContent.reader;
        // The reader is built once and cached on the response, so later calls reuse it.
        if (sourceReader == null) {
            ByteSource source = responseContent.source();
            ContentType contentType = responseContent.contentType();
            Charset charset;
            // Uses the charset named by the content type when present; a response with no content
            // type, or one naming no charset, decodes with CharsetDefaults.DEFAULT.
            if (contentType == null || (charset = contentType.charset(CharsetDefaults.DEFAULT)) == null) {
                charset = CharsetDefaults.DEFAULT;
            }
            sourceReader = new SourceReader(source, charset);
            responseContent.reader = sourceReader;
        }
        JsonReader jsonReader = ((Gson) this.first).newJsonReader(sourceReader);
        Object result;
        try {
            result = ((TypeAdapter) this.second).read(jsonReader);
            // Anything left after one value is rejected, so trailing content after valid JSON
            // fails instead of being ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // The response is closed whether reading succeeds or throws.
            responseContent.close();
        }
        return result;
    }

    public com.google.android.gms.internal.measurement.o_2 evaluate(StringResources stringResources, com.google.android.gms.internal.measurement.o_2 value) {
        N1_2.i(stringResources);
        // Values of any other type come back unchanged.
        if (!(value instanceof com.google.android.gms.internal.measurement.r_2)) {
            return value;
        }
        com.google.android.gms.internal.measurement.r_2 call = (com.google.android.gms.internal.measurement.r_2) value;
        ArrayList list = call.D;
        HashMap map = (HashMap) this.first;
        String str = call.C;
        // Dispatches on the call's name: the handler registered under that name in first, else the
        // fallback in second, given the name, resources and argument list.
        return (map.containsKey(str) ? (t_2) map.get(str) : (t_2) this.second).b(str, stringResources, list);
    }

    public void register(t_2 handler) {
        // Maps the string form of each command to this handler; a later registration sharing a
        // name replaces the earlier mapping.
        for (zzbv command : (ArrayList<zzbv>) handler.a) {
            String name = command.toString();
            ((HashMap) this.first).put(name, handler);
        }
    }

    public void onMessage(int id, Bundle bundle) {
        Locale locale = Locale.US;
        String string = "Analytics listener received message. ID: " + id + ", Extras: " + bundle;
        // The message is logged only when verbose level (2) is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", string, null);
        }
        String string2 = bundle.getString("name");
        // Messages without a name are dropped.
        if (string2 == null) {
            return;
        }
        Bundle bundle2 = bundle.getBundle("params");
        if (bundle2 == null) {
            // A missing params bundle becomes empty, so the _o lookup yields null and the event
            // goes to second.
            bundle2 = new Bundle();
        }
        String string3 = bundle2.getString("_o");
        // Only params whose _o equals "clx" go to first; everything else, including a missing _o,
        // goes to second.
        Listener listener = string3 != null && string3.equals("clx") ? (Listener) this.first : (Listener) this.second;
        // An unset listener silently drops the event.
        if (listener == null) {
            return;
        }
        listener.onEvent(bundle2, string2);
    }

    /**
     * Appends an entry built from name, "=" and the value's string form; toString prints entries
     * in insertion order.
     */
    public void add(Object value, String name) {
        ((ArrayList) this.first).add(FormatUtil.concat(name, "=", String.valueOf(value)));
    }

    /**
     * Releases the lock, then closes the channel; an IOException from release skips the close, and
     * no IOException reaches the caller.
     */
    public void release() {
        try {
            ((FileLock) this.second).release();
            ((FileChannel) this.first).close();
        } catch (IOException e) {
        }
    }
}
