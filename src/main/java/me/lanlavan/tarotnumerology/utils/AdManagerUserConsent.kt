package me.lanlavan.tarotnumerology.utils

import app.core.ConsentErrorHandler
import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Builds a consent request and queues the consent update; results go to this manager and the host
 * activity.
 */
internal suspend fun AdManager.requestConsentForActivity(hostActivity: Activity) {
    val request = ConsentRequestParameters.Builder().build()
    val info = consentInformation
    // Once updated, the consent form is shown if one is required; its outcome may start ads.
    val onUpdated = ConsentInformation.OnConsentInfoUpdateSuccessListener {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(hostActivity, ConsentErrorHandler(this))
    }
    // A failed update leaves ads as they are.
    val onFailed = ConsentInformation.OnConsentInfoUpdateFailureListener { }
    info.requestConsentInfoUpdate(hostActivity, request, onUpdated, onFailed)
}
