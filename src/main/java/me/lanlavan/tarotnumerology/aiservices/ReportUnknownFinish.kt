/*
 * Reports an unrecognized finish reason to onResult as false, with the localized unknown-reason
 * message.
 */
package me.lanlavan.tarotnumerology.aiservices

import app.resources2.StringResources

internal fun reportUnknownFinish(manager: AIServicesManager, onResult: (Boolean, String) -> Unit) {
    val errorMessage = manager.context.getString(StringResources.ai_finish_reason_unknown_finish_reason_user_message)
    onResult.invoke(false, errorMessage)
}
