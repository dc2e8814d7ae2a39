package app.util

import android.content.Context
import android.os.Build

/**
 * The User-Agent that the deck store's requests carry: the app's package and version, and the
 * device's Android release and model.
 */
object UserAgentHelper {
    @JvmStatic
    fun generate(context: Context): String {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return "${context.packageName}/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}
