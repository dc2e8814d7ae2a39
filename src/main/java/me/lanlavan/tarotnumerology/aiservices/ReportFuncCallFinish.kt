/*
 * Reports a request ended by a function-call finish reason, passing false and its localized
 * message to onResult.
 */
package me.lanlavan.tarotnumerology.aiservices

import app.resources2.StringResources

internal fun reportFuncCallFinish(manager: AIServicesManager, onResult: (Boolean, String) -> Unit) {
    val errorMessage = manager.context.getString(StringResources.ai_finish_reason_func_call_user_message)
    onResult.invoke(false, errorMessage)
}
