/*
 * Sends a user's message to the addendum service along with the app's version name and stored user
 * id, and treats the call as accepted only when the response succeeds and its body reports status
 * "ok". Failures other than IOException are logged on the main dispatcher.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.content.pm.PackageManager
import android.util.Log
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.lanlavan.tarotnumerology.utils.UserAccount

suspend fun saveUserAddendum(manager: AIServicesManager, message: String) {
    try {
        // A null versionName throws at the !!, which skips this inner catch and reaches the outer
        // Exception handler.
        val version = try {
            manager.context.packageManager.getPackageInfo(
                manager.context.packageName,
                0
            ).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
        val userId = UserAccount.getUserId(manager.context)
        val result = manager.addendumService.saveUserAddendum(
            "YOUR_APP_KEY",
            version,
            userId,
            message,
            0
        )
        if (result.isSuccessful && (result.body() as AISimpleResponse?)?.status == "ok") {
            UserAccount.getUserId(manager.context)
        } else {
            val details = result.body() as AISimpleResponse?
        }
    } catch (e: IOException) {
        e.toString()
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            Log.e("AIServices", "saveUserAddendum Failed")
        }
    }
}
