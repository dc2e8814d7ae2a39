/*
 * Reports a failed sample reading to the callback with the localized no-internet error message.
 */
package me.lanlavan.tarotnumerology.aiservices

import app.resources2.StringResources

fun AIServicesManager.reportSampleReadingNoInternet(callback: (success: Boolean, errDescription: String) -> Unit) {
    callback(false, context.getString(StringResources.no_internet_error))
}
