/*
 * Tells the terms service that the reading dated by dateInMillis was received, sending the app's
 * version name but no user id. Every exception is caught here, so callers never see a failure.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.content.pm.PackageManager
import java.io.IOException

suspend fun sendAcknowledgeReadingReceived(manager: AIServicesManager, dateInMillis: Long) {
    try {
        val version = try {
            manager.context.packageManager.getPackageInfo(
                manager.context.packageName,
                0
            ).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
        val result = manager.termsService.acknowledgeReadingReceived("YOUR_APP_KEY", version, dateInMillis, 0)
        // Acceptance needs a successful response and a body status of "ok".
        if (result.isSuccessful && (result.body() as AISimpleResponse?)?.status == "ok") {
            // Nothing more to do once the reading is acknowledged
        } else {
            val details = result.body() as AISimpleResponse?
        }
    } catch (e: IOException) {
        e.toString()
    } catch (e: Exception) {
    }
}
