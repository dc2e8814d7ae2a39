/*
 * Reports a failed registration to the callback on the main thread with a fixed localized message,
 * not the exception text.
 */
package me.lanlavan.tarotnumerology.aiservices

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.lanlavan.tarotnumerology.R

internal suspend fun AIServicesManager.onSubscribeError(e: Exception, block: (Boolean, String) -> Unit, manager: AIServicesManager) {
    val errMsg = e.toString()
    withContext(Dispatchers.Main) { block(false, manager.context.getString(R.string.unable_to_register_account)) }
}
