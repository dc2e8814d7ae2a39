package me.lanlavan.tarotnumerology.aiservices

import android.content.pm.PackageManager
import app.resources2.StringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.text.SimpleDateFormat

/**
 * The callback runs once per call, on Dispatchers.Main. Success needs an HTTP success, a non-null
 * body and status "ok".
 */
suspend fun AIServicesManager.subscribeUserForProduct(
    purchaseToken: String,
    callback: (success: Boolean, errDescription: String) -> Unit
) {
    try {
        // If package info is missing, "Unknown" is sent so the request still goes out.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }

        val buildNumber = versionCode()
        // termsAcknowledgedAt must be set beforehand. A null throws here and reports the generic
        // server-failure message.
        val termsDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(termsAcknowledgedAt!!)
        val result = spreadService.subscribeForProduct("YOUR_API_KEY",
            versionName, purchaseToken,
            buildNumber,
            termsDate,
            0)
        val userInfo = (result.body() as AIUserAccountResponse?)
        if (result.isSuccessful && userInfo != null && userInfo.status == "ok") {
            // Account state is applied before switching threads, so the callback sees the updated
            // values.
            applyAccountResponse(userInfo)
            withContext(Dispatchers.Main) {
                subscribeUserForProductCallback(callback)
            }
        } else {
            withContext(Dispatchers.Main) {
                callback(false, userInfo?.errDescription ?: "")
            }
        }
    } catch (ioException: IOException) {
        // IOException is caught before Exception, so network failures get the no-internet message.
        withContext(Dispatchers.Main) {
            callback(false, context.getString(StringResources.no_internet_error))
        }
    } catch (ex: Exception) {
        withContext(Dispatchers.Main) {
            withContext(Dispatchers.Main) {
                callback(false, context.getString(StringResources.failed_to_contact_server_please_try_again_in_a_minute))
            }
        }
    }
}
