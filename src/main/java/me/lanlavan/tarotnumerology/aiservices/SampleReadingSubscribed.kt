/*
 * Reports success to the callback first, then logs an analytics sign-up event tagged with the
 * sample-reading method, skipped when analytics is null.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

fun AIServicesManager.notifySampleReadingSubscribed(callback: (success: Boolean, errDescription: String) -> Unit) {
    callback(true, "")
    analytics?.logEvent(FirebaseAnalytics.Event.SIGN_UP, Bundle().apply {
        putString(FirebaseAnalytics.Param.METHOD, "SampleReading")
    })
}
