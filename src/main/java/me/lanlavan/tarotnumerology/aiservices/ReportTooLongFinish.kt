/*
 * Reports a response cut off for being too long, passing false and the matching localized message
 * to onResult.
 */
package me.lanlavan.tarotnumerology.aiservices

import app.resources2.StringResources

internal fun reportTooLongFinish(manager: AIServicesManager, onResult: (Boolean, String) -> Unit) {
    val errorMessage = manager.context.getString(StringResources.ai_finish_reason_too_long_user_message)
    onResult.invoke(false, errorMessage)
}
