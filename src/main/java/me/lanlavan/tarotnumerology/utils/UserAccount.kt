package me.lanlavan.tarotnumerology.utils

import android.content.Context
import android.content.pm.PackageManager
import app.core.AccountProfileApi
import app.core.AccountRegistrationApi
import app.resources2.StringResources
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lateinit authApi, messageApi and context must be assigned before either request runs.
 */
class UserAccount {
    private lateinit var authApi: AccountProfileApi
    private lateinit var messageApi: AccountRegistrationApi
    private lateinit var context: Context

    var sessionKey: String? = null
    var userId: Int = 0
    var accessToken: String? = null
    var sessionLevel: Int = 0


    /**
     * Registers an account in the background; on success it stores credentials, fills the session
     * fields and logs in before reporting true to the callback.
     */
    fun registerUser(
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        phone: String,
        callback: (Boolean, String?) -> Unit
    ) {
        // The request runs in the background; results are delivered on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // If the package lookup fails, "Unknown" is sent as the version so the request
                // still goes out.
                val appVersion = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    "Unknown"
                }

                val response = messageApi.registerAccount(
                    AccountRegistrationRequest(
                        subdomain = "YOUR_APP_KEY",
                        appVersion = appVersion,
                        email = email,
                        password = password,
                        firstName = firstName,
                        lastName = lastName,
                        phone = phone
                    )
                )

                // Success needs both the check on response.a and a status of "ok"; otherwise
                // errorDescription is passed on and may be null.
                if (response.a.f() && response.b?.status == "ok") {
                    // Store user credentials
                    saveCredentials(email, phone)

                    // Update user session info
                    sessionKey = response.b?.sessionId
                    // A missing user id or expiry falls back to 0.
                    userId = response.b?.userId ?: 0
                    accessToken = response.b?.cookie
                    sessionLevel = response.b?.sessionExpire ?: 0

                    // Update login state
                    loginUser()

                    // Callbacks always run on the main thread, so callers may touch the UI.
                    withContext(Dispatchers.Main) {
                        callback(true, null)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        callback(false, response.b?.errorDescription)
                    }
                }
            } catch (e: IOException) {
                // Handle network errors
                withContext(Dispatchers.Main) {
                    // IOException is caught before the general Exception, so network failures get
                    // the localized no-internet text rather than the generic message.
                    callback(false, context.getString(StringResources.no_internet_error))
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // If localizedMessage is null, the text ends in "null".
                    callback(false, "Account Registration failed: ${e.localizedMessage}")
                }
            }
        }
    }



    /**
     * On success the three strings are never null; missing fields become "". On failure the last
     * two are null.
     */
    fun requestAccountProfile(
        callback: (Boolean, String?, String?, String?) -> Unit
    ) {
        // The request runs in the background; results are delivered on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val appVersion = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    "Unknown"
                }

                val response = authApi.getAccountProfile(
                    subdomain = "YOUR_APP_KEY",
                    appVersion = appVersion
                )

                if (response.a.f() && response.b?.status == "ok") {
                    withContext(Dispatchers.Main) {
                        callback(
                            true,
                            response.b?.username ?: "",
                            response.b?.email ?: "",
                            response.b?.name ?: ""
                        )
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // Falls back to "Unknown Error" when the server gives no description.
                        callback(false,  response.b?.errorDescription ?: "Unknown Error", null, null)
                    }
                }
            } catch (e: IOException) {
                // Handle network errors
                withContext(Dispatchers.Main) {
                    callback(false, context.getString(StringResources.no_internet_error), null, null)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    callback(false, "Account Profile Request failed: ${e.localizedMessage}", null, null)
                }
            }
        }
    }

}
