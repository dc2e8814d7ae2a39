/*
 * Reports a request that ended with the filter finish reason, giving onResult false and the
 * localized filter message.
 */
package me.lanlavan.tarotnumerology.aiservices

import app.resources2.StringResources

internal fun reportFilteredFinish(manager: AIServicesManager, onResult: (Boolean, String) -> Unit) {
    val errorMessage = manager.context.getString(StringResources.ai_finish_reason_filter_user_message)
    onResult.invoke(false, errorMessage)
}
