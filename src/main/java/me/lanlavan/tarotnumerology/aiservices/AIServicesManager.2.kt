package me.lanlavan.tarotnumerology.aiservices

import android.content.Context
import android.content.pm.PackageManager
import api.ReadingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import review.InAppReview
import java.io.IOException

class AIServicesManager(private val context: Context, private val readingService: ReadingService) {
    companion object {
        private const val PRODUCT_ID = "YOUR_SERVICE_KEY"
    }

    /**
     * Sends the purchase token and reports the outcome through callback on the main thread, using
     * exactly one of the four top-up result calls.
     */
    private suspend fun topUpSubscriptionWithProduct(productSku: String, purchaseToken: String, callback: (Int, Int) -> Unit) {
        try {
            val appVersionCode = try {
                // If the package is not found, "Unknown" is sent as the version. A null
                // versionName throws here and ends as an unexpected error.
                context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
            } catch (e: PackageManager.NameNotFoundException) {
                "Unknown"
            }

            val timezoneOffset = InAppReview.getInstance(context).getTimezoneOffset()

            val accountResponse = readingService.submitPurchase(
                PRODUCT_ID,
                appVersionCode,
                productSku,
                purchaseToken,
                timezoneOffset,
                0
            )
            val userAccountResponse = accountResponse.body()
            // The HTTP call succeeding is not enough. The body must also carry status "ok", and a
            // null body counts as failure.
            val isSuccessful = accountResponse.isSuccessful && userAccountResponse?.status == "ok"

            if (isSuccessful) {
                applyAccountResponse(userAccountResponse)
                withContext(Dispatchers.Main) {
                    topUpSucceeded(callback)
                }
            } else if (userAccountResponse?.errorCode == "AIS_CSM") {
                // Reported to the caller the same way as any other failed top-up
                withContext(Dispatchers.Main) {
                    topUpFailed(callback, accountResponse)
                }
            } else {
                withContext(Dispatchers.Main) {
                    topUpFailed(callback, accountResponse)
                }
            }
        } catch (exc: IOException) {
            // IOException is caught before the general handler so that network failures are not
            // reported as unexpected errors.
            withContext(Dispatchers.Main) {
                topUpNetworkError(callback, this@AIServicesManager)
            }
        } catch (exc: Exception) {
            withContext(Dispatchers.Main) {
                topUpUnexpectedError(callback, this@AIServicesManager)
            }
        }
    }
}
