package me.lanlavan.tarotnumerology.ui.ai

import android.view.View

/** Purchase button of SubscribeAIReadings when a subscriber has used up the plan's readings. */
class TopUpPurchaseClickListener(private val readings: SubscribeAIReadings) : View.OnClickListener {
    override fun onClick(v: View) {
        readings.aiServices.purchaseBralaRiaTopUp(readings.requireActivity())
    }
}
