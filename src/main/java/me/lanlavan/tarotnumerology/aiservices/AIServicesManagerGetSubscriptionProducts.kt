/*
 * Requests the subscription catalogue for this app version and, on an "ok" response, copies the
 * guide texts, last-update date, subscription and default product ids and reading window into the
 * manager's state. Sub products are indexed by sku, the subscription id is queued for a "subs"
 * details query through BillingUtils, and top-up products go to registerProducts. A failed
 * response with error code AIS_NSB marks the manager unregistered. IO errors are dropped and other
 * exceptions are logged on the main dispatcher.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.content.pm.PackageManager
import android.util.Log
import me.lanlavan.tarotnumerology.utils.BillingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar

internal suspend fun AIServicesManager.getSubscriptionProducts() {
    try {
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
        val response = subscriptionService.getSubscriptionProducts("YOUR_API_KEY", versionName, 0)

        val responseRaw = response.raw()
        val responseBody = response.body()

        if (responseRaw.isSuccessful && responseBody != null && responseBody.status == "ok") {
            responseBody.userguide?.let { accountReadingText = it }
            responseBody.guestuserguide?.let { defaultReadingText = it }
            // A missing or empty date leaves monthlyReadingDate unchanged; an unparseable date
            // throws, the generic catch logs it, and the guide texts set above stay.
            responseBody.uglastupdate?.takeIf { it.isNotEmpty() }?.let { lastUpdated ->
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                Calendar.getInstance().apply {
                    time = sdf.parse(lastUpdated)
                    monthlyReadingDate = this
                }
            }

            subscriptionId = responseBody.subscriptionsSKU
            productId = responseBody.defaultproduct
            windowDays = responseBody.avgReadingTime ?: 30

            val subproducts = responseBody.subproducts
            val topupproducts = responseBody.topupproducts
            subproducts?.forEach {
                // The first entry for each sku wins, and products already in the map from earlier
                // calls are kept, not replaced.
                if (it.sku != null && !productsById.containsKey(it.sku!!)) {
                    productsById[it.sku!!] = it
                }
            }

            subscriptionId?.takeIf { it.isNotEmpty() }?.let {
                productIdBuffer.add(it)
                BillingUtils.getInstance(context).queryProductDetails("subs", productIdBuffer)
            }
            topupproducts?.takeIf { it.isNotEmpty() }?.let {
                registerProducts(it)
            }

            productsById.size
        } else {
            val errorCode = responseBody?.error_code
            if (errorCode == "AIS_NSB") {
                registered = false
            }
        }
    } catch (e: IOException) {
        val reason = e.toString()
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            Log.e("AIServices", "Failed to get AI Sub products")
        }
    }
}
