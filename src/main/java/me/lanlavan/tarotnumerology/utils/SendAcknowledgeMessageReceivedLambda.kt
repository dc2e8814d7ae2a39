/*
 * Tells the token API that a message was received, sending the installed app version. A successful
 * reply with status ok clears sessionSecret. All errors are swallowed except cancellation.
 */
package me.lanlavan.tarotnumerology.utils

import android.content.pm.PackageManager
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

suspend fun UserAccount.sendAcknowledgeMessageReceivedLambda() {
    try {

        // --- Version info -----------------------------------------------------------

        val appVersion = try {
            // If versionName is null, this throws and the outer generic catch absorbs it, so no
            // network call is made.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }

        // --- Network call -----------------------------------------------------------

        val response = tokenApi.acknowledgeMessageReceived("APP_KEY_PLACEHOLDER", appVersion, 0)

        // --- Process response -------------------------------------------------------

        if (response.isSuccessful && response.body()?.getStatus() == "ok") {
            sessionSecret = null
        }

    } catch (e: IOException) {
        e.toString()
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation reaches the caller instead of being swallowed below.
        throw e
    } catch (e: Exception) {
        // suppress non-IO errors silently
    }
}
