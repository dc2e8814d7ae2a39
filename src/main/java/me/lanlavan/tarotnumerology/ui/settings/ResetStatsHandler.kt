/*
 * Resets all tarot card statistics through the TarotCardStatsDB.getInstance instance when given
 * true; false does nothing.
 */
package me.lanlavan.tarotnumerology.ui.settings

import me.lanlavan.tarotnumerology.tarot.TarotCardStatsDB

internal class ResetStatsHandler(val settings: ForecastSettings): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        val result = p1
        if(result) {
            settings.safeContext.let {
                val tarotCardDB = TarotCardStatsDB.getInstance(it)
                tarotCardDB.resetAllStats()
            }
        }
    }
}
