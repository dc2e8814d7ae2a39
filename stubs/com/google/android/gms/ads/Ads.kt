/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which is not served
 * and not rebuilt (README, "Stand-ins"). Loading an advert succeeds, and showing one runs the
 * shown and dismissed callbacks at once: nothing is put over the app. Callbacks arrive on the main
 * thread, as from the SDK. Only the members the app calls, under their public names.
 */
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
    }
}

class AdRequest private constructor() {
    class Builder {
        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle) = this
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

/** Posts a load result, or a show that is dismissed as soon as it is shown. */
internal object StandIn {
    private val main = Handler(Looper.getMainLooper())

    fun <AdT> load(callback: AdLoadCallback<AdT>, ad: AdT) {
        main.post { callback.onAdLoaded(ad) }
    }

    fun show(callback: FullScreenContentCallback?) {
        main.post {
            callback?.onAdShowedFullScreenContent()
            callback?.onAdDismissedFullScreenContent()
        }
    }
}
