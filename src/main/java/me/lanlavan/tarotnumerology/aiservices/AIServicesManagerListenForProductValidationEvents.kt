/*
 * Suspends while feeding every event from the BillingUtils purchase flow into the collector that
 * productValidationHandler returns.
 */
package me.lanlavan.tarotnumerology.aiservices

import me.lanlavan.tarotnumerology.utils.BillingUtils

internal suspend fun AIServicesManager.listenForProductValidationEvents() {
    BillingUtils.getInstance(context).purchaseFlow.collect(productValidationHandler())
}
