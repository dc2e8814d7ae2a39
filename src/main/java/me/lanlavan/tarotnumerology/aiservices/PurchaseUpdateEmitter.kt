/*
 * Publishes a purchase outcome to manager.purchaseUpdates; a failed outcome first consumes the
 * purchase, keyed by its title, and only then emits a failure carrying message.
 */
package me.lanlavan.tarotnumerology.aiservices

import app.core.CardSelection
import me.lanlavan.tarotnumerology.utils.BillingUtils

internal suspend fun emitPurchaseUpdate(success: Boolean, manager: AIServicesManager, purchase: CardSelection, message: String) {
    if (success) {
        manager.purchaseUpdates.emit(Result.success(true))
    } else {
        BillingUtils.getInstance(manager.context).consume(purchase.title)
        manager.purchaseUpdates.emit(Result.failure(Exception(message)))
    }
}
