/*
 * Fetches the account details from purchaseService, sending the app's version name, and passes a
 * successful response whose status is "ok" to applyAccountResponse. Other responses are ignored,
 * IO errors are dropped and any other exception is logged on the main dispatcher.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.content.pm.PackageManager
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

internal suspend fun AIServicesManager.getSubscriberDetails() {
    try {
        val versionName = try {
            // A null versionName makes !! throw; the outer generic catch logs that, and no request
            // is sent.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
        // No count of in-app review requests is kept, so none is reported.
        val response = purchaseService.getUserAccount("YOUR_API_KEY", versionName, 0, 0)

        val responseRaw = response.raw()
        val responseBody = response.body()

        if (responseRaw.isSuccessful && responseBody != null) {
            if (responseBody.status == "ok") {
                applyAccountResponse(responseBody)
            }
        }
    } catch (e: IOException) {
        val reason = e.toString()
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            Log.e("AIServices", "Failed to get subscriber details: E->$e")
        }
    }
}
