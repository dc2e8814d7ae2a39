package me.lanlavan.tarotnumerology.aiservices;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;

import kotlin.io.FilesKt;

import kotlin.jvm.functions.Function0;

import kotlin.text.Charsets;

import kotlin.random.RandomKt;

import moon.MoonPhase;

import kotlin.ranges.IntRange;

import preferences.AppPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.work.ExistingWorkPolicy;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import androidx.work.OneTimeWorkRequest;

import kotlin.collections.EmptyList;

import androidx.work.WorkRequest;

import me.lanlavan.tarotnumerology.MainActivity;
import me.lanlavan.tarotnumerology.tarot.TarotCardStatsDB;

import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

/**
 * Keeps retro readings as one JSON array in Cartomancy/retro_readings.json under the app's
 * external files directory. Every save reads the whole file and rewrites it. Period 1 is a lunar
 * month and period 2 a year.
 */
public abstract class RetroReadingsManager {
    /**
     * Reloads the file on each call. Returns the first reading with that ID, or null when none
     * matches or the file is missing or unreadable.
     */
    public static RetroReading findReadingById(Context context, int i) {
        Object obj;
        Intrinsics.checkNotNullParameter(context, "context");
        Iterator it = loadRetroReadings(context).iterator();
        while (true) {
            obj = null;
            if (it.hasNext()) {
                Object next = it.next();
                if (((RetroReading) next).getReadingID() == i) {
                    obj = next;
                    break;
                }
            } else {
                break;
            }
        }
        return (RetroReading) obj;
    }

    /**
     * File problems never throw. A missing file or any read or parse error gives EmptyList, which
     * is immutable. Creating the directory is a side effect.
     */
    public static List loadRetroReadings(Context context) {
        EmptyList emptyList = EmptyList.INSTANCE;
        Intrinsics.checkNotNullParameter(context, "context");
        File externalFilesDir = context.getExternalFilesDir(null);
        File file = new File(externalFilesDir, "Cartomancy");
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, "retro_readings.json");
        if (!file2.exists()) {
            return emptyList;
        }
        try {
            String json = FilesKt.readText(file2, Charsets.UTF_8);
            Type type = new TypeToken<List<? extends RetroReading>>() {
            }.getType();
            Object fromJson = new Gson().fromJson(json, type);
            // Gson returns null for an empty file. This check then throws, and the catch below
            // turns that into an empty list.
            Intrinsics.checkNotNull(fromJson);
            return (List) fromJson;
        } catch (Exception e) {
            e.getLocalizedMessage();
            return emptyList;
        }
    }

    /**
     * Requests a previous-lunar-month reading only when CardStatsRetroBralaRia is on and the user
     * is subscribed. The handler is called on every path.
     */
    public static void requestLunarMonthAnalysisIfNeeded(Context context, Function0<Unit> completionHandler) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = AppPreferences.sharedPreferences;
        // AppPreferences.sharedPreferences must be initialised before this runs, or this throws.
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        } else if (!sharedPreferences.getBoolean("CardStatsRetroBralaRia", false)) {
            completionHandler.invoke();
        } else {
            AIServicesManager manager = AIServicesManager.instance;
            if (AIServicesManagerFactory.getInstance(context).subscribed) {
                TarotCardStatsDB.Companion companion2 = TarotCardStatsDB.Companion;
                companion2.getInstance(context).checkAndUpdateLunarCycleAndYearStats();
                Calendar currentLunarCycleStartDate = companion2.getInstance(context).getCurrentLunarCycleStartDate();
                // Calendar field 1 is YEAR, 2 is MONTH (0-based, hence the +1) and 5 is
                // DAY_OF_MONTH. The current cycle's start date is the end date of the month being
                // reviewed.
                int i = currentLunarCycleStartDate.get(1);
                int i2 = currentLunarCycleStartDate.get(2) + 1;
                int i3 = currentLunarCycleStartDate.get(5);
                Iterator it = loadRetroReadings(context).iterator();
                RetroReading retroReading = null;
                while (true) {
                    if (!it.hasNext()) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(currentLunarCycleStartDate.getTime());
                        // Stepping back 14 days lands inside the previous cycle, whose start
                        // becomes the reading's start day. MoonPhase works in epoch seconds, hence
                        // dividing and multiplying by 1000.
                        calendar.add(5, -14);
                        long j = 1000;
                        long j2 = new MoonPhase(calendar.getTimeInMillis() / j).startTime * j;
                        Calendar calendar2 = Calendar.getInstance();
                        calendar2.setTimeInMillis(j2);
                        int i4 = calendar2.get(5);
                        Calendar calendar3 = Calendar.getInstance();
                        calendar3.setTimeInMillis(j2);
                        retroReading = new RetroReading(0, 1, i4, i3, calendar3.get(2) + 1, i2, i, false, null, null, 0.0f, 1921, null);
                        updateReadingTitle(retroReading);
                        break;
                    }
                    RetroReading retroReading2 = (RetroReading) it.next();
                    // Matches on end date only, so an existing reading for this month is reused
                    // rather than duplicated.
                    if (retroReading2.getEndDay() == i3 && retroReading2.getEndMonth() == i2 && retroReading2.getYear() == i) {
                        retroReading = retroReading2;
                        break;
                    }
                }
                String reading = retroReading.getReading();
                // Only a reading with empty text is requested. Example ID for 5 March 2024: 5 ×
                // 1000000 + 3 × 10000 + 2024 = 5032024. These IDs are at least 1010000 plus the
                // year, so they never clash with year readings, which use the bare year.
                if (reading == null || reading.length() == 0) {
                    // ID is the end date packed as ddmmyyyy
                    retroReading.setReadingID((retroReading.getEndDay() * 1000000) + (retroReading.getEndMonth() * 10000) + retroReading.getYear());
                    Map<String, String>[] previousLunarMonthCardStats = TarotCardStatsDB.Companion.getInstance(context).getPreviousLunarMonthCardStats();
                    if (previousLunarMonthCardStats == null) {
                        completionHandler.invoke();
                        return;
                    }
                    // Saved with empty text before the request, so a call made before the text is
                    // filled in treats it as unanswered and requests again.
                    saveRetroReading(context, retroReading);
                    AIServicesManager manager2 = AIServicesManager.instance;
                    AIServicesManagerFactory.getInstance(context).requestRetroTarotAnalysis(previousLunarMonthCardStats, 1, retroReading.getReadingID(), new RequestLunarMonthAnalysis(retroReading, context, completionHandler));
                    return;
                }
                completionHandler.invoke();
                return;
            }
            completionHandler.invoke();
        }
    }

    /**
     * Same flow for the previous year. The year comes from the current lunar cycle's start rather
     * than today's date.
     */
    public static void requestYearAnalysisIfNeeded(Context context, Function0<Unit> completionHandler) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        SharedPreferences sharedPreferences = AppPreferences.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        } else if (!sharedPreferences.getBoolean("CardStatsRetroBralaRia", false)) {
            completionHandler.invoke();
        } else {
            AIServicesManager manager = AIServicesManager.instance;
            if (AIServicesManagerFactory.getInstance(context).subscribed) {
                TarotCardStatsDB.Companion companion2 = TarotCardStatsDB.Companion;
                companion2.getInstance(context).checkAndUpdateLunarCycleAndYearStats();
                int i = companion2.getInstance(context).getCurrentLunarCycleStartDate().get(1);
                Iterator it = loadRetroReadings(context).iterator();
                RetroReading retroReading = null;
                while (true) {
                    if (!it.hasNext()) {
                        retroReading = new RetroReading(0, 2, 0, 0, 0, 0, i - 1, false, null, null, 0.0f, 1981, null);
                        updateReadingTitle(retroReading);
                        break;
                    }
                    RetroReading retroReading2 = (RetroReading) it.next();
                    if (retroReading2.getYear() == i - 1 && retroReading2.getPeriod() == 2) {
                        retroReading = retroReading2;
                        break;
                    }
                }
                String reading = retroReading.getReading();
                if (reading == null || reading.length() == 0) {
                    // Year readings use the bare year as ID, for example 2023.
                    retroReading.setReadingID(retroReading.getYear());
                    Map<String, String>[] previousYearCardStats = TarotCardStatsDB.Companion.getInstance(context).getPreviousYearCardStats();
                    if (previousYearCardStats == null) {
                        completionHandler.invoke();
                        return;
                    }
                    saveRetroReading(context, retroReading);
                    AIServicesManager manager2 = AIServicesManager.instance;
                    AIServicesManagerFactory.getInstance(context).requestRetroTarotAnalysis(previousYearCardStats, 2, retroReading.getReadingID(), new RequestYearAnalysis(retroReading, context, completionHandler));
                    return;
                }
                completionHandler.invoke();
                return;
            }
            completionHandler.invoke();
        }
    }

    /**
     * Upserts by reading ID. A match is replaced in place, and a new reading goes to the front, so
     * the list stays newest first.
     */
    public static void saveRetroReading(Context context, RetroReading retroReading) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(retroReading, "reading");
        // Copied to a mutable list because loading may return the immutable EmptyList.
        List readings = CollectionsKt.toMutableList(loadRetroReadings(context));
        Iterator it = readings.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (((RetroReading) it.next()).getReadingID() == retroReading.getReadingID()) {
                break;
            } else {
                i++;
            }
        }
        if (i != -1) {
            readings.set(i, retroReading);
        } else {
            readings.add(0, retroReading);
        }
        saveRetroReadings(context, readings);
    }

    /**
     * Overwrites the whole file. Write errors are swallowed and not reported.
     */
    public static void saveRetroReadings(Context context, List arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        File externalFilesDir = context.getExternalFilesDir(null);
        File file = new File(externalFilesDir, "Cartomancy");
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, "retro_readings.json");
        try {
            String json = new Gson().toJson(arrayList);
            Intrinsics.checkNotNull(json);
            FilesKt.writeText(file2, json, Charsets.UTF_8);
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * Starts the monthly request and asks for notification permission on API 33+ when called from
     * MainActivity. It then schedules the monthly and yearly workers.
     */
    public static void setupRetroAnalysisReadingService(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        requestLunarMonthAnalysisIfNeeded(context, new SetupRetroAnalysisReadingService(context));
        int i = Build.VERSION.SDK_INT;
        if (i >= 33 && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0 && (context instanceof MainActivity)) {
            MainActivity mainActivity = (MainActivity) context;
            if (i >= 33) {
                if (i >= 33 && mainActivity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                    mainActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 2001);
                }
            }
        }
        // Next lunar cycle start plus up to 12 hours of random spread
        long timeInMillis = (new MoonPhase(Instant.now().getEpochSecond()).endTime * 1000) + (RandomKt.nextInt(Random.Default, new IntRange(0, 43200)) * 1000);
        SharedPreferences sharedPreferences = AppPreferences.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        } else if (sharedPreferences.getBoolean("CardStatsRetroBralaRia", false)) {
            long currentTimeMillis = timeInMillis - System.currentTimeMillis();
            // The unique name with REPLACE means each call cancels any pending monthly job, so
            // jobs never stack. The name must stay spelled as is, or an old job stays queued
            // beside the new one.
            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MonthlyReadingWorker.class);
            TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            builder.setInitialDelay(currentTimeMillis, timeUnit);
            WorkRequest workRequest = builder.build();
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
            List singletonList = Collections.singletonList(workRequest);
            new WorkContinuationImpl(workManager, "MonthlyAnylsisReadingWork", ExistingWorkPolicy.REPLACE, singletonList).enqueue();
        }
        if (i >= 33 && context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
            final MainActivity mainActivity2 = context instanceof MainActivity ? (MainActivity) context : null;
            if (mainActivity2 != null && i >= 33) {
                if (i >= 33 && mainActivity2.checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                    mainActivity2.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 2001);
                }
            }
        }
        // Start of next year plus up to 12 hours of random spread
        Calendar calendar = Calendar.getInstance();
        // Month 0 is January. set() leaves MILLISECOND unchanged, so the target is next year's 1
        // January 00:00:00 local time plus up to 999 ms.
        calendar.set(calendar.get(1) + 1, 0, 1, 0, 0, 0);
        long timeInMillis2 = calendar.getTimeInMillis() + (RandomKt.nextInt(Random.Default, new IntRange(0, 43200)) * 1000);
        SharedPreferences sharedPreferences2 = AppPreferences.sharedPreferences;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        } else if (sharedPreferences2.getBoolean("CardStatsRetroBralaRia", false)) {
            long currentTimeMillis2 = timeInMillis2 - System.currentTimeMillis();
            OneTimeWorkRequest.Builder builder2 = new OneTimeWorkRequest.Builder(YearlyReadingWorker.class);
            builder2.setInitialDelay(currentTimeMillis2, TimeUnit.MILLISECONDS);
            WorkRequest workRequest2 = builder2.build();
            WorkManagerImpl workManager2 = WorkManagerImpl.getInstance(context);
            List singletonList2 = Collections.singletonList(workRequest2);
            new WorkContinuationImpl(workManager2, "YearlyAnylsisReadingWork", ExistingWorkPolicy.REPLACE, singletonList2).enqueue();
        }
    }

    /**
     * Period 1 gives titles like "Lunar Month - 3 Feb to 5 Mar 2024", with both dates in the
     * reading's year and month names from the device locale. Period 2 gives "Year of 2023", and
     * any other period leaves the title unchanged.
     */
    public static void updateReadingTitle(RetroReading retroReading) {
        int period = retroReading.getPeriod();
        if (period == 1) {
            Calendar instance = Calendar.getInstance();
            instance.set(retroReading.getYear(), retroReading.getEndMonth() - 1, retroReading.getEndDay());
            Date time = instance.getTime();
            Calendar instance2 = Calendar.getInstance();
            instance2.set(retroReading.getYear(), retroReading.getStartMonth() - 1, retroReading.getStartDay());
            Date time2 = instance2.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
            String format = simpleDateFormat.format(time);
            simpleDateFormat.applyPattern("d MMM");
            retroReading.setTitle("Lunar Month - " + simpleDateFormat.format(time2) + " to " + format);
        } else if (period == 2) {
            retroReading.setTitle("Year of " + retroReading.getYear());
        }
    }
}
