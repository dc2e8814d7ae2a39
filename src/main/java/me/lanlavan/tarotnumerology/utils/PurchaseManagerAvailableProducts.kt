package me.lanlavan.tarotnumerology.utils

import H1.n_2

/**
 * Publishes the available product list to purchaseChannel collectors.
 */
internal suspend fun PurchaseManager.emitAvailableProducts(list: ArrayList<n_2>) {
    purchaseChannel.emit(list)
}
