package me.lanlavan.tarotnumerology.utils

import app.core.CallbackHub
import common.ConsentRequest
import listeners.FailureListener
import requests.RequestBuilder
import P2.I_2
import android.app.Activity
import java.util.concurrent.Executor

/**
 * Builds a consent request and queues the consent update; results go to this manager and the host
 * activity.
 */
internal suspend fun AdManager.requestConsentForActivity(hostActivity: Activity) {
    val request = ConsentRequest(RequestBuilder(12))
    val info = consentInformation
    val onUpdated = CallbackHub(this, 0, hostActivity)
    val onFailed = FailureListener(1)
    // The flag is written under the lock on info.d.
    synchronized(info.d) {
        info.f = true
    }
    // The request is stored before the task is queued, so it is in place when the task runs.
    info.h = request
    val host = info.b
    // The update request runs on the consent executor
    (host.E as Executor).execute(I_2(host, hostActivity, request, onUpdated, onFailed, 0))
}
