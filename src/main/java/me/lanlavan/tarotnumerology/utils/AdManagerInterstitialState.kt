/*
 * Lets other code in the module set AdManager's isShowingAd flag.
 */
package me.lanlavan.tarotnumerology.utils

internal fun AdManager.setShowingAd(isShowing: Boolean) {
    isShowingAd = isShowing
}
