/*
 * Switches to the main thread and reports that the server could not be contacted.
 */
package me.lanlavan.tarotnumerology.aiservices

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AIServicesManager.topUpContactFailed(block: (Boolean, String) -> Unit?, manager: AIServicesManager) {
    withContext(Dispatchers.Main) { manager.topUpContactFailedMessage(block, manager) }
}
