/*
 * Handles the answer to a terms prompt shown before a subscription purchase: a true answer stamps
 * the acknowledgement time, starts the purchase with the caller's onResult, then sends the
 * acknowledgement on the manager's scope without waiting for it.
 */
package me.lanlavan.tarotnumerology.aiservices

import androidx.fragment.app.FragmentActivity
import java.util.Date
import kotlinx.coroutines.launch

internal class PurchaseSubscriptionCallback(
    private val manager: AIServicesManager,
    private val activity: FragmentActivity,
    private val product: AISubscriptionProduct,
    private val onResult: (Boolean) -> Unit,
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        // A false answer does nothing, so onResult is never called.
        if (result as Boolean) {
            manager.termsAcknowledgedAt = Date()
            manager.purchaseBralaRiaSubscription(activity, product, onResult)
            AIServicesManager.scope.launch {
                sendTermsAcknowledgement(manager)
            }
        }
    }
}
