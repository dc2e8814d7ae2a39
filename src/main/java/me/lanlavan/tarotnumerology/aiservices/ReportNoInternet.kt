/*
 * Tells onResult the request failed for lack of internet, passing the localized no-internet
 * message.
 */
package me.lanlavan.tarotnumerology.aiservices

import app.resources2.StringResources

internal fun reportNoInternet(manager: AIServicesManager, onResult: (Boolean, String) -> Unit) {
    val errorMessage = manager.context.getString(StringResources.no_internet_error)
    onResult.invoke(false, errorMessage)
}
