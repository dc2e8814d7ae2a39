/*
 * Submits a user's rating for a reading through the top-up service, with the app's version name
 * and stored user id. The version falls back to "Unknown" when the package lookup fails.
 * IOException is caught without logging, while any other exception switches to the main dispatcher
 * to call the failure logger.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.content.pm.PackageManager
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.lanlavan.tarotnumerology.utils.UserAccount

suspend fun sendRatingForReading(manager: AIServicesManager, readingId: Int, rating: Float) {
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
        val result = manager.topUpService.sendRating(
            "YOUR_APP_KEY",
            version,
            userId,
            readingId,
            rating,
            0
        )
        // Both a successful response and a status of "ok" are required.
        if (result.isSuccessful && (result.body() as AISimpleResponse?)?.status == "ok") {
            // Rating accepted
        } else {
            val details = result.body() as AISimpleResponse?
        }
    } catch (e: IOException) {
        e.toString()
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            sendRatingForReadingFailure()
        }
    }
}
