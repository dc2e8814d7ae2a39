package me.lanlavan.tarotnumerology.ui.ai

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.core.DialogHelper
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.utils.UserAccount

/**
 * With a button: the purchase button of SubscribeAIReadings. A user whose AI account is active
 * goes on to the reading, one who may still have the free sample reading gets it (after the
 * terms), anyone else buys the selected plan. With a dialog: its login button.
 */
class SubscribeClickListener private constructor(private val readings: SubscribeAIReadings, private val button: Button?, private val dialog: Dialog?) :
    View.OnClickListener {

    constructor(readings: SubscribeAIReadings, button: Button) : this(readings, button, null)

    constructor(dialog: Dialog, readings: SubscribeAIReadings) : this(readings, null, dialog)

    override fun onClick(v: View) {
        if (dialog != null) {
            val email = dialog.findViewById<EditText>(R.id.opaqueLoginOptionsEmail).text.toString()
            val password = dialog.findViewById<EditText>(R.id.opaqueLoginOptionsPassword).text.toString()
            if (email.isNotEmpty() && password.isNotEmpty()) {
                UserAccount.getInstance(readings.safeContext).loginUser(email, password, SubscribeAIReadingsLoginCallback(readings))
                dialog.dismiss()
            }
            return
        }
        val aiServices = readings.aiServices
        val toReading = SubscribeAIReadingsSubscriptionCallback(readings)
        if (aiServices.hasActiveSubscription) {
            toReading(true, "")
        } else if (aiServices.isPaywallNeeded) {
            if (aiServices.termsAcknowledgedAt != null) {
                aiServices.subscribeUserForSampleReading(toReading)
            } else {
                DialogHelper.showTermsConditionsDialog(readings.safeContext) { accepted ->
                    if (accepted) {
                        aiServices.sendTermsAcknowledgement()
                        aiServices.subscribeUserForSampleReading(toReading)
                    }
                }
            }
        } else {
            val product = readings.selectedProduct ?: return
            aiServices.purchaseBralaRiaSubscription(readings.requireActivity(), product, SubscribeAIReadingsPurchaseCallback(readings, button!!))
        }
    }
}
