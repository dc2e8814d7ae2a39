/*
 * Reports a failed top-up to the callback with the localized no-internet message.
 */
package me.lanlavan.tarotnumerology.aiservices

import app.resources2.StringResources

internal suspend fun AIServicesManager.onTopUpNoInternet(block: (Boolean, String) -> Unit?, manager: AIServicesManager) {
    block(false, manager.context.getString(StringResources.no_internet_error))
}
