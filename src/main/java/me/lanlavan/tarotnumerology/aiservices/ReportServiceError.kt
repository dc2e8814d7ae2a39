/*
 * Reports a failure contacting the service, giving onResult false and the localized
 * try-again-later message.
 */
package me.lanlavan.tarotnumerology.aiservices

import app.resources2.StringResources

internal fun reportServiceError(manager: AIServicesManager, onResult: (Boolean, String) -> Unit) {
    val errorMessage = manager.context.getString(StringResources.error_contacting_service_try_again_in_a_few_minutes)
    onResult.invoke(false, errorMessage)
}
