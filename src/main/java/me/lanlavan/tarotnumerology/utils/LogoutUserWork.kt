package me.lanlavan.tarotnumerology.utils

import android.content.pm.PackageManager
import java.io.IOException

internal suspend fun UserAccount.logoutUserWork() {
    try {
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
        val response = profileApi.logout("YOUR_APP_CODE", versionName)
        val body = response.body()
        // Local session, timer and saved credentials are cleared only on a confirmed "ok"; any
        // failure leaves the session in place and reports nothing.
        if (response.isSuccessful && body?.status == "ok") {
            sessionKey = null; userId = 0; accessToken = null; sessionLevel = 0; sessionTimer?.cancel()
            saveUserId(0); saveCredentials(null, null)
            loginState.emit(false)
        }
    } catch (e: IOException) {
        e.toString()
    } catch (e: Exception) {
        e.toString()
    }
}
