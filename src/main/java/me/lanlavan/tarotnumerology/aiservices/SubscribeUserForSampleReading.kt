/*
 * Registers the account for a sample reading, sending the app version and the terms-acceptance
 * time to the user service, and reports the outcome to the callback on the main thread. An "ok"
 * body is applied to the manager before the success notice; other responses, I/O failures and
 * remaining exceptions each go to their own reporter.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.content.pm.PackageManager
import java.io.IOException
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AIServicesManager.subscribeForSampleReading(block: (Boolean, String) -> Unit) {
    val manager = this@subscribeForSampleReading
    try {
        val context = manager.context
        // Falls back to "Unknown" only when the package is not found.
        val versionName = try { context.packageManager.getPackageInfo(context.packageName, 0).versionName!! } catch (e: PackageManager.NameNotFoundException) { "Unknown" }

        val versionCode = manager.versionCode()

        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // A null termsAcknowledgedAt throws here and ends in the catch-all registration error.
        val termsConfirmedTime = formatter.format(manager.termsAcknowledgedAt!!)
        val response = manager.userService.fetchAccount("YOUR_APP_KEY", versionName, versionCode, termsConfirmedTime, 0)

        val body = response.body()
        if(response.isSuccessful && body != null) {
            if(body.status == "ok") {
                manager.applyAccountResponse(body)
                withContext(Dispatchers.Main) { manager.notifySampleReadingSubscribed(block) }
                return
            }
        }
        withContext(Dispatchers.Main) { manager.reportSampleReadingResponse(block, body) }
    } catch (e: IOException) {
        val error = e.toString()
        withContext(Dispatchers.Main) { manager.reportSampleReadingNoInternet(block) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { onSubscribeError(e, block, manager) }
    }
}
