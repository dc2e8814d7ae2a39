package me.lanlavan.tarotnumerology.utils

import android.content.pm.PackageManager
import app.resources2.StringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Sends the user's updated profile to the back-end.
 *
 * @param fullName Updated full name.
 * @param birthDate Birth date.
 * @param birthTime Birth time.
 * @param birthPlace Place of birth.
 * @param onResult Callback executed on the **main thread** with `isSuccess`
 *                 and an error message (empty on success).
 */
suspend fun UserAccount.updateUserProfileLambda(
    fullName: String,
    birthDate: String,
    birthTime: String,
    birthPlace: String,
    onResult: (isSuccess: Boolean, errorMessage: String) -> Unit
) {
    try {
        // --- Version info -----------------------------------------------------------

        val appVersion = try {
            // A null versionName throws here; the generic catch below reports it as "Registration
            // failed".
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }

        // --- Build request ----------------------------------------------------------

        val request = UserProfileUpdateRequest(
            "APP_KEY_PLACEHOLDER",
            appVersion,
            fullName,
            birthDate,
            birthTime,
            birthPlace
        )

        // --- Network call -----------------------------------------------------------

        val response = userProfileApi.updateUserProfile(request)

        // --- Process response -------------------------------------------------------

        if (!response.isSuccessful || response.body()?.getStatus() != "ok") {
            // HTTP error or API error status
            withContext(Dispatchers.Main) {
                // On HTTP failure the body may be null, so the description passed into the message
                // can be null.
                onResult(false, context.getString(StringResources.registration_failed, response.body()?.getErrorDescrip()))
            }
            // Returning here keeps the stored name and birth place unchanged unless the server
            // answered "ok".
            return
        }

        /* Save the updated name and birth place */
        saveCredentials(fullName, birthPlace)

        // Credentials are saved before the success callback runs.
        withContext(Dispatchers.Main) {
            onResult(true, "")
        }

    } catch (e: IOException) {
        // IOException is caught before Exception so network failures get the localized no-internet
        // text.
        withContext(Dispatchers.Main) {
            onResult(false, context.getString(StringResources.no_internet_error))
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            onResult(false, "Registration failed: ${e.localizedMessage}")
        }
    }
}
