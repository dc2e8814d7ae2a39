package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/** The User-Agent the app's HTTP clients send: package/version (Android release; device model). */
object UserAgentHelper {
    @JvmStatic
    fun generate(context: Context): String {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
        return "${context.packageName}/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}
