package me.lanlavan.tarotnumerology.forecasting

import android.content.Context

import kotlin.jvm.functions.Function1

internal class SetupForecastNotifications(private val context: Context) : Function1<Boolean, Unit> {

    override fun invoke(enabled: Boolean) {
        // Only enabling schedules; false leaves any already enqueued work in place.
        if (enabled) {
            Forecaster.scheduleAllForecastNotifications(context)
        }
    }
}
