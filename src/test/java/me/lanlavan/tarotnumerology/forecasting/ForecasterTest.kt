package me.lanlavan.tarotnumerology.forecasting

import android.Manifest
import android.app.Application
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.numerology.NumerologyDictionary
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.awaitCallback
import me.lanlavan.tarotnumerology.tarot.idleUntil
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preferences.AppPreferences
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.Executors

/**
 * Daily forecasts from a saved week-ahead spread, and their notifications as WorkManager work.
 * Pending: it moves to src/test/java once Forecaster, the tarot classes it reads and MainActivity
 * are in the build.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForecasterTest {
    private val context: Application = tarotApp()
    private val keyFormat = SimpleDateFormat("yyyy-MM-dd")

    @Before
    fun setUp() {
        AppPreferences.sharedPreferences = context.getSharedPreferences("UserPreferences", Context.MODE_PRIVATE)
        AppPreferences.sharedPreferences.edit().putBoolean("DailyForecastNotifications", true).commit()
        NumerologyDictionary.initialize(context)
        // WorkManager's database refuses the main thread; one background thread keeps the tasks
        // in order. Another test's WorkManager is dropped first.
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(context, Configuration.Builder().setTaskExecutor(Executors.newSingleThreadExecutor()).build())
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // Lets the next test initialize WorkManager again.
        WorkManagerImpl.setDelegate(null)
    }

    private fun workState(key: String) =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("DailyForecastWork_" + key.replace("-", "")).get().single().state

    @Test
    fun weekSpreadGivesOneForecastADayScheduledAsWork() {
        // Next Monday; the third entry is not a "<n> Day" entry, so its day is skipped.
        val monday = Calendar.getInstance().apply { do add(Calendar.DAY_OF_YEAR, 1) while (get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) }
        monday.set(Calendar.HOUR_OF_DAY, 8)
        listOf(Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).forEach { monday.set(it, 0) }
        val spread = Spread(deck = 1, type = 371, size = 7, timescale = keyFormat.format(monday.time),
            numerology = "3 Day,4 Day,x,6 Day,7 Day,8 Day,9 Day", cards = "1,2,3,4,5,6,7")
        Forecaster.createDailyForecasts(context, spread)

        val forecasts = Forecaster.loadDailyForecasts(context)
        val days = (0 until 7).map { (monday.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, it) } }
        assertEquals(days.map { keyFormat.format(it.time) }.filterIndexed { i, _ -> i != 2 }, forecasts.keys.sorted())
        for ((i, day) in days.withIndex()) {
            val forecast = forecasts[keyFormat.format(day.time)] ?: continue
            // Card i on day i, at the default reminder time of 08:00.
            assertEquals(listOf(i + 1, i + 3), listOf(forecast.cardID, forecast.pDay))
            assertEquals(Numerology.daySummary(i + 3), forecast.numDay)
            assertEquals(day.timeInMillis, forecast.forecastTime)
            assertEquals(WorkInfo.State.ENQUEUED, workState(keyFormat.format(day.time)))
        }

        // Turning the notifications off cancels the work; yesterday's forecast is pruned and the
        // file saved, today's stays.
        val today = keyFormat.format(Calendar.getInstance().time)
        val yesterday = keyFormat.format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }.time)
        val file = File(File(context.getExternalFilesDir(null), "Cartomancy"), "daily_forecasts.json")
        file.writeText(file.readText().replaceFirst("{", "{\"$yesterday\":{\"cardID\":9},\"$today\":{\"cardID\":9},"))
        AppPreferences.sharedPreferences.edit().putBoolean("DailyForecastNotifications", false).commit()
        Forecaster.cleanUpOldForecasts(context)
        assertEquals(forecasts.keys + today, Forecaster.loadDailyForecasts(context).keys)
        for (key in forecasts.keys) {
            assertEquals(WorkInfo.State.CANCELLED, workState(key))
        }
    }

    @Test
    fun spreadsBeforeTheThresholdAreCollectedForDeletion() {
        val threshold = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -14) }
        val old = Spread(type = 375, size = 1, timescale = keyFormat.format((threshold.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -7) }.time))
        val found = ArrayList<Spread>()
        SearchSavedSpreadsForForecasts1(context, found, threshold)(listOf(old))
        assertEquals(listOf(old), found)

        // With auto-delete on, the clean-up deletes a saved forecast spread older than its threshold.
        AppPreferences.sharedPreferences.edit().putBoolean("AutoDeleteOldForecasts", true).commit()
        val manager = SavedSpreadsManager.getInstance(context)
        awaitCallback<Unit> { done -> manager.saveSpread(old) { done(Unit) } }
        Forecaster.cleanUpOldForecasts(context)
        idleUntil { awaitCallback<List<Spread>> { manager.readSavedSpreads(TarotDeckCartomancyType.Tarot, it) }.isEmpty() }
    }
}
