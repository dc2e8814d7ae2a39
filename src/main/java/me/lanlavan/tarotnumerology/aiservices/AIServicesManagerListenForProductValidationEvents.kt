package me.lanlavan.tarotnumerology.aiservices

import me.lanlavan.tarotnumerology.utils.PurchaseManager

/**
 * Suspends until the validation flow completes, passing each event to productValidationHandler.
 */
private suspend fun AIServicesManager.listenForProductValidationEvents() {
    PurchaseManager.getInstance(context).validationEvents.collect(productValidationHandler())
}
