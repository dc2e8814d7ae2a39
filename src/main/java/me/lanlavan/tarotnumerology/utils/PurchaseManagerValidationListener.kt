package me.lanlavan.tarotnumerology.utils

import app.core.StateCollector

/**
 * Suspends while collecting purchaseFlow.C with a collector bound to this manager.
 */
private suspend fun PurchaseManager.listenForProductValidationEventsJob() {
    purchaseFlow.C.a(StateCollector(this, 0))
}
