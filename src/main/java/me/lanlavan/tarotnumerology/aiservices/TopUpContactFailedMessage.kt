/*
 * Passes false and the localized try-again-later server message to the callback, without switching
 * threads.
 */
package me.lanlavan.tarotnumerology.aiservices

import app.resources2.StringResources

internal suspend fun AIServicesManager.topUpContactFailedMessage(block: (Boolean, String) -> Unit?, manager: AIServicesManager) {
    block(false, manager.context.getString(StringResources.failed_to_contact_server_please_try_again_in_a_minute))
}
