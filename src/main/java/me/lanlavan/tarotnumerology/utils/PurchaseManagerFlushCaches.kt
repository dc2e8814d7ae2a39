/*
 * Records a product's sku in inAppSkus or subsSkus by its Play Billing product type, skipping skus
 * already present and ignoring other types.
 */
package me.lanlavan.tarotnumerology.utils

import com.android.billingclient.api.ProductDetails

internal fun PurchaseManager.flushProductDetailsCache(sku: String, productDetails: ProductDetails) {
    when (productDetails.productType) {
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
