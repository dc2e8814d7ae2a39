/* Stand-in for play-services-ads' app-open advert (see com/google/android/gms/ads/Ads.kt). */
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.StandIn

class AppOpenAd private constructor(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Ignores the activity and draws nothing; the SDK shows the advert full screen.
     */
    fun show(activity: Activity) = StandIn.show(fullScreenContentCallback)

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: AppOpenAdLoadCallback) =
            StandIn.load(loadCallback, AppOpenAd(adUnitId))
    }
}
