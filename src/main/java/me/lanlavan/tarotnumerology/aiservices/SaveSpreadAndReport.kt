/*
 * Stores the spread through the SavedSpreadsManager instance, then reports success to onResult; if
 * saveSpread throws, onResult is not called.
 */
package me.lanlavan.tarotnumerology.aiservices

import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread

internal fun saveSpreadAndReport(manager: AIServicesManager, spread: Spread, onResult: (Boolean, String) -> Unit) {
    SavedSpreadsManager.getInstance(manager.context).saveSpread(spread)
    onResult.invoke(true, "")
}
