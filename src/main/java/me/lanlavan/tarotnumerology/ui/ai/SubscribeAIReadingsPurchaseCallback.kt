/*
 * Handles the result of starting a purchase. On success it starts waiting for the purchase event
 * and then shows the processing dialog. On failure it marks the product price and the button as
 * unavailable.
 */
package me.lanlavan.tarotnumerology.ui.ai

import android.widget.Button
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import me.lanlavan.tarotnumerology.R

internal class SubscribeAIReadingsPurchaseCallback(private val readings: SubscribeAIReadings, private val button: Button) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            // The collector runs in the view's lifecycle scope, so it is cancelled when the
            // fragment's view is destroyed.
            readings.viewLifecycleOwner.lifecycleScope.launch { readings.listenForAIServicePurchaseEvent() }
            readings.processingDialog?.show()
        } else {
            readings.selectedProduct?.price = readings.getString(R.string.play_store_purchasing_unavailable)
            button.text = readings.getString(R.string.play_store_purchasing_unavailable)
        }
    }
}
