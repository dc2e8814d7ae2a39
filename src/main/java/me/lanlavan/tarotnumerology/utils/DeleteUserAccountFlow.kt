/*
 * Deletes the user's account via userDeleteApi and reports (success, message) to the callback on
 * the main thread. Only a successful response whose body status is "ok" clears the in-memory
 * session, stored user id and credentials and emits false to loginState.
 */
package me.lanlavan.tarotnumerology.utils

import android.content.pm.PackageManager
import app.resources2.StringResources
import java.io.IOException
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UserAccount.runDeleteUserAccount(callback: (Boolean, String) -> Unit) {
    try {
        val apiKey = "YOUR_API_KEY"
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (ex: PackageManager.NameNotFoundException) {
            "Unknown"
        }

        val response = userDeleteApi.deleteUserAccount(apiKey, versionName)
        val responseBody = response.body()

        // A null body or any non-"ok" status fails even on HTTP success.
        if (response.isSuccessful && responseBody?.status == "ok") {
            // Clear the local session state
            sessionKey = null
            userId = 0
            accessToken = null
            sessionLevel = 0

            sessionTimer?.cancel()

            saveUserId(0)
            saveCredentials(null, null)
            loginState.emit(false)

            withContext(Dispatchers.Main) {
                callback(true, "")
            }
            // Return so the failure callback below does not also run.
            return
        }

        withContext(Dispatchers.Main) {
            callback(false, responseBody?.errorDescrip ?: "Unknown Error")
        }
    } catch (ex: IOException) {
        withContext(Dispatchers.Main) {
            callback(false, context.getString(StringResources.no_internet_error))
        }
    } catch (ex: Exception) {
        withContext(Dispatchers.Main) {
            callback(false, "Account Delete failed: ${ex.localizedMessage}")
        }
        Objects.toString(ex)
    }
}
