package me.lanlavan.tarotnumerology.forecasting

import com.google.common.reflect.TypeToken

/**
 * Subclassing captures Map<String, DailyForecast> at runtime, which type erasure would otherwise
 * lose.
 */
class LoadDailyForecastsTypeToken : TypeToken<Map<String, DailyForecast>>() {
}
