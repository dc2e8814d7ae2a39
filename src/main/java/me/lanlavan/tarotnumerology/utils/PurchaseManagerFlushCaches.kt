package me.lanlavan.tarotnumerology.utils

import H1.n_2

/**
 * Adds sku to the list matching type "inapp" or "subs"; other types are ignored and duplicates are
 * not added.
 */
private fun PurchaseManager.flushProductDetailsCache(sku: String, productDetails: n_2) {
    when (productDetails.d) {
        "inapp" -> {
            if (!inAppSkus.contains(sku)) {
                inAppSkus.add(sku)
            }
        }
        "subs" -> if (!subsSkus.contains(sku)) {
            subsSkus.add(sku)
        }
    }
}
