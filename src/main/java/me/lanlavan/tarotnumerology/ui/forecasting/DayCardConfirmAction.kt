/*
 * On a true answer, stores 1 as the deck in use and navigates from the forecast screen to the
 * spread screen with layout 371, an empty question and the given timescale; false does nothing.
 */
package me.lanlavan.tarotnumerology.ui.forecasting

import android.os.Bundle

import app.navigation.safeNavigate

import resources2.IdResources as ResourceIds

import preferences.AppPreferences

internal class DayCardConfirmAction constructor(
    private val home: ForecastingHome,
    private val timescale: String
) : Function1<Boolean, Unit> {
    override operator fun invoke(ok: Boolean) {
        if (ok) {
            val prefs = AppPreferences.sharedPreferences.edit()
            prefs.putInt("DeckInUse", 1)
            prefs.apply()

            // go to spread
            val bundle = Bundle()
            // 371 is a week-ahead type that displayForecastCards reads back for the day card.
            bundle.putInt("spreadLayoutID", 371)
            bundle.putString("question", "")
            bundle.putString("timescale", timescale)
            val actionId = ResourceIds.action_forecastingHome_to_nav_graph_gridpicker_created_spread
            val controller = home.safeNavController
            controller.safeNavigate(actionId, bundle)
        }
    }
}
