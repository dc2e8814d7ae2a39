/*
 * Records that the user accepted the terms, sending the app's version name and stored user id
 * through the sample subscription service. A response counts as accepted only when it is
 * successful and its body's status is "ok". Unlike the other senders, IO failures and all other
 * exceptions both reach the same failure logger on the main dispatcher.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.content.pm.PackageManager
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.lanlavan.tarotnumerology.utils.UserAccount

suspend fun sendTermsAcknowledgement(manager: AIServicesManager) {
    try {
        val version = try {
            manager.context.packageManager.getPackageInfo(
                manager.context.packageName,
                0
            ).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
        val userId = UserAccount.getUserId(manager.context)
        val result = manager.sampleSubscriptionService.acknowledgeTerms(
            "YOUR_APP_KEY",
            version,
            userId,
            0
        )
        if (result.isSuccessful && (result.body() as AISimpleResponse?)?.status == "ok") {
            UserAccount.getUserId(manager.context)
        } else {
            val details = result.body() as AISimpleResponse?
        }
    } catch (e: IOException) {
        // IO errors, such as a failed connection, are logged here as well.
        withContext(Dispatchers.Main) {
            sendTermsAcknowledgementFailure()
        }
    } catch (e: Exception) {
        // Non-IO failures reach this logger, on the main dispatcher.
        withContext(Dispatchers.Main) {
            sendTermsAcknowledgementFailure()
        }
    }
}
