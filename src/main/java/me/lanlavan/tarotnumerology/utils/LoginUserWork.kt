/*
 * Logs a user in as a suspend extension on UserAccount. It reads the app's version name, sends it
 * with the credentials through loginApi, and on an "ok" reply stores the returned session fields
 * on the account. Every outcome reaches the caller's callback on the main dispatcher, through
 * loginSucceeded, loginFailed, loginNoInternet, loginException or a fixed message. Paths that
 * finish without an exception emit loginState first.
 */
package me.lanlavan.tarotnumerology.utils

import android.content.pm.PackageManager
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun UserAccount.loginUserWork(email: String, password: String, callback: (Boolean, String) -> Unit) {
    try {
        // A missing package falls back to "Unknown". A null versionName makes !! throw, and the
        // outer Exception catch handles that.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
        // An empty email or password skips the network call entirely.
        if (email.isNotEmpty() && password.isNotEmpty()) {
            val loginReq = LoginRequest("YOUR_APP_CODE", versionName, true, email, password)
            val response = loginApi.login(loginReq)
            val body = response.body()
            // Success needs both an HTTP success code and status "ok". A successful response with
            // a null body or another status goes to loginFailed.
            if (response.isSuccessful && body?.status == "ok") {
                sessionKey = body?.sessionId
                // A missing userId or sessionExpire is stored as 0.
                userId = body?.userId ?: 0
                accessToken = body?.cookie
                sessionSecret = body?.message
                sessionLevel = body?.sessionExpire ?: 0
                loginState.emit(true)
                withContext(Dispatchers.Main) { loginSucceeded(this@loginUserWork, email, password, callback) }
            } else {
                loginState.emit(false)
                withContext(Dispatchers.Main) { loginFailed(this@loginUserWork, response, callback) }
            }
        } else {
            loginState.emit(false)
            withContext(Dispatchers.Main) { callback(false, "Email and password are required") }
        }
    } catch (e: IOException) {
        withContext(Dispatchers.Main) { loginNoInternet(this@loginUserWork, callback) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { loginException(e, callback, this@loginUserWork) }
    }
}
