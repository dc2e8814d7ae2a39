/*
 * Top-up version of the subscription callback, with no result callback: a true answer records the
 * acknowledgement time, starts the top-up purchase, then launches the acknowledgement send without
 * awaiting it.
 */
package me.lanlavan.tarotnumerology.aiservices

import androidx.fragment.app.FragmentActivity
import java.util.Date
import kotlinx.coroutines.launch

internal class PurchaseTopUpCallback(
    private val manager: AIServicesManager,
    private val activity: FragmentActivity,
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        if (result as Boolean) {
            manager.termsAcknowledgedAt = Date()
            manager.purchaseBralaRiaTopUp(activity)
            AIServicesManager.scope.launch {
                sendTermsAcknowledgement(manager)
            }
        }
    }
}
