/*
 * Carries the generic type Map<String, DailyForecast> for Gson deserialization.
 */
package me.lanlavan.tarotnumerology.forecasting

import com.google.gson.reflect.TypeToken

class LoadDailyForecastsTypeToken : TypeToken<Map<String, DailyForecast>>() {
}
