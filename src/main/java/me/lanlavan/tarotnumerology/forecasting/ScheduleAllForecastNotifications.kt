package me.lanlavan.tarotnumerology.forecasting

import android.content.Context

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

import kotlin.random.nextInt

import preferences.AppPreferences

internal class ScheduleAllForecastNotifications(private val context: Context) : (String, DailyForecast) -> Unit {

    override fun invoke(timeScale: String, forecast: DailyForecast) {
        val dateKey = Forecaster.parseDateKey(timeScale)
        val forecastTime = forecast.forecastTime

        // ---------------------------
        // Prepare Notification Data
        // ---------------------------

        val title = "${forecast.pDay} Day, ${forecast.cardName}"

        val guide =
            when (AppPreferences.sharedPreferences.getInt("DailyForecastGuideFormat", 0).run {
                // The stored int is an enum ordinal and must index one of the constants; the
                // default 0 selects the first.
                ForecastDayGuideFormat.values()[this]
            }) {
                ForecastDayGuideFormat.Prose -> forecast.tarotTextGuide
                ForecastDayGuideFormat.Poem -> forecast.tarotTextPoem
                // ProseInPoemOut is resolved here, once, so the chosen text is fixed in the
                // enqueued data and not picked at display time.
                ForecastDayGuideFormat.ProseInPoemOut -> if (kotlin.random.Random.nextInt(0..1) == 0) forecast.tarotTextGuide else forecast.tarotTextPoem
            }
        val message = guide

        // Milliseconds until the forecast; a forecastTime one hour ahead gives 3,600,000.
        val delay = forecastTime - System.currentTimeMillis()

        // Zero or negative means the time is due or past, and nothing is enqueued; otherwise
        // REPLACE drops any pending request for this date, leaving at most one per date.
        if (delay > 0) {

            // ---------------------------
            // Serialize Data for Worker
            // ---------------------------
            val data = mutableListOf(
                "title" to title,
                "message" to message,
                "notificationId" to dateKey
            )

            // Build the Data object
            val notificationData = Data.Builder().apply {
                // Keys must match those the worker reads; it takes notificationId only as an Int
                // and otherwise uses 1000.
                data.forEach { (k, v) -> this.put(k, v) }
            }.build()

            // ---------------------------
            // Create OneTimeWorkRequest with Unique ID
            // ---------------------------
            val workRequest = OneTimeWorkRequest.Builder(DailyForecastNotificationWorker::class.java).apply {
                // Set the initial delay until the notification time
                setInitialDelay(
                    delay,
                    TimeUnit.MILLISECONDS
                )

                // Assign the input data
                setInputData(notificationData)
            }
                .build()

            // ---------------------------
            // Enqueue Under a Unique Work Name Based on the Date Key
            // ---------------------------
            WorkManager.getInstance(context).enqueueUniqueWork(
                "DailyForecastWork_$dateKey",
                ExistingWorkPolicy.REPLACE, workRequest
            )
        }
    }
}
