/*
 * Publishes the current inAppPurchases value on productDetailsChannel, suspending while emit does.
 */
package me.lanlavan.tarotnumerology.utils

internal suspend fun PurchaseManager.emitInAppPurchases() {
    productDetailsChannel.emit(inAppPurchases)
}
