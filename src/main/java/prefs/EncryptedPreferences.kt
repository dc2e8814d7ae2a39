package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The store for credentials and install data. androidx.security's EncryptedSharedPreferences is not
 * served here, so this is the app's private preferences file "secure_preferences".
 */
fun Context.getEncryptedPreferences(): SharedPreferences? =
    getSharedPreferences("secure_preferences", Context.MODE_PRIVATE)
