/*
 * Schedules every forecast notification through Forecaster when enabled is true. When it is false,
 * nothing happens, and existing work is not cancelled.
 */
package me.lanlavan.tarotnumerology.forecasting

import android.content.Context

internal class SetupForecastNotifications(private val context: Context) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        if (enabled) {
            Forecaster.scheduleAllForecastNotifications(context)
        }
    }
}
