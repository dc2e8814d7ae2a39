/*
 * Publishes a product details list on purchaseChannel, suspending while emit does.
 */
package me.lanlavan.tarotnumerology.utils

import com.android.billingclient.api.ProductDetails

internal suspend fun PurchaseManager.emitAvailableProducts(list: List<ProductDetails>) {
    purchaseChannel.emit(list)
}
