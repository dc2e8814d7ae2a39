package me.lanlavan.tarotnumerology.utils

import android.content.pm.PackageManager
import android.util.Log
import java.io.IOException

internal suspend fun UserAccount.logoutUserWork() {
    try {
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
        val response = logoutApi.logout("YOUR_APP_CODE", versionName)
        val body = response.body()
        if (!(response.isSuccessful && body?.status == "ok")) Log.w("UserAccount", "Logout not confirmed: ${response.code()}")
    } catch (e: IOException) {
        Log.w("UserAccount", "Logout failed", e)
    } catch (e: Exception) {
        Log.w("UserAccount", "Logout failed", e)
    }
    // Local session, timer and saved credentials are cleared even when the server can't confirm
    // the logout, since the screen shows the user signed out at once.
    sessionKey = null; userId = 0; accessToken = null; sessionLevel = 0; sessionTimer?.cancel()
    saveUserId(0); saveCredentials(null, null)
    loginState.emit(false)
}
