/*
 * Cancels the WorkManager job for one forecast date. It uses the same "DailyForecastWork_" name
 * that ScheduleAllForecastNotifications enqueues under.
 */
package me.lanlavan.tarotnumerology.forecasting

import android.content.Context

import androidx.work.WorkManager

internal class CancelAllDailyForecastNotifications(private val context: Context) : (String, DailyForecast) -> Unit {

    override fun invoke(timeScale: String, forecast: DailyForecast) {
        val dateKey = Forecaster.parseDateKey(timeScale)

        // This name must match the enqueued name exactly, or the wrong work is targeted.
        val uniqueWorkName = "DailyForecastWork_$dateKey"

        // Cancel the unique work scheduled under this name
        WorkManager.getInstance(context).cancelUniqueWork(uniqueWorkName)
    }
}
