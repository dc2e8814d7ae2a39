/* Stand-in for play-services-ads' interstitial advert (see com/google/android/gms/ads/Ads.kt). */
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.StandIn

class InterstitialAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) = StandIn.show(fullScreenContentCallback)

    companion object {
        // Never fails and ignores context and request; the SDK's network load can fail.
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) =
            StandIn.load(loadCallback, InterstitialAd(adUnitId))
    }
}

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
