/*
 * Reports a failed sample reading to the callback with the localized server-contact error message.
 */
package me.lanlavan.tarotnumerology.aiservices

import app.resources2.StringResources

fun AIServicesManager.reportSampleReadingFailure(callback: (success: Boolean, errDescription: String) -> Unit) {
    callback(false, context.getString(StringResources.failed_to_contact_server_please_try_again_in_a_minute))
}
