/*
 * Splits saved spreads of three type codes by date. Spreads dated before the threshold are
 * appended to the caller-owned foundSpreads list, and the rest get daily forecasts through
 * Forecaster. Spreads of other types are skipped.
 */
package me.lanlavan.tarotnumerology.forecasting

import android.content.Context

import java.text.SimpleDateFormat
import java.util.Calendar

import me.lanlavan.tarotnumerology.tarot.Spread

internal class SearchSavedSpreadsForForecasts1(private val context: Context, private val foundSpreads: MutableList<Spread>, private val threshold: Calendar) : (List<Spread>) -> Unit {

    override fun invoke(spreadList: List<Spread>) {

        val spreads = spreadList

        setOf(371, 365, 375).let { dailyForecastSpreadTypes ->

            for (spread in spreads) {
                val timescale = spread.timescale
                if (spread.type in dailyForecastSpreadTypes && timescale != null) {
                    // Parses to local midnight in the default time zone; a malformed timescale
                    // throws ParseException out of invoke.
                    val date = SimpleDateFormat("yyyy-MM-dd").parse(timescale)
                    // create a calendar obj
                    val cal = Calendar.getInstance().apply {
                        time = date
                    }
                    // Spreads that start before the threshold are old and are collected for deletion
                    if (cal.before(threshold)) {
                        foundSpreads.add(spread)
                    } else {
                        // Reached when the date equals or follows the threshold, since before() is
                        // strict.
                        Forecaster.createDailyForecasts(context, spread)
                    }
                }
            }
        }
    }
}
