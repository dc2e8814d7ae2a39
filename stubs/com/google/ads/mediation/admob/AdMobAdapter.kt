/* Stand-in for play-services-ads' AdMob adapter, the key of the "npa" extras bundle (see com/google/android/gms/ads/Ads.kt). */
package com.google.ads.mediation.admob

class AdMobAdapter
