/*
 * Handles the result of a subscription request. On success it navigates to the AI reading
 * destination with the fragment's spreadId and cartomancy. On failure it shows the supplied
 * errorMessage in a dialog whose OK button only closes it, so the user stays on this screen.
 */
package me.lanlavan.tarotnumerology.ui.ai

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import me.lanlavan.tarotnumerology.R

internal class SubscribeAIReadingsSubscriptionCallback(private val readings: SubscribeAIReadings) : (Boolean, String) -> Unit {

    override fun invoke(success: Boolean, errorMessage: String) {
        if (success) {
            readings.findNavController().navigate(
                R.id.action_subscribeAIReadings_to_nav_graph_ai_reading, Bundle().apply {
                    putLong("spreadID", readings.spreadId)
                    putSerializable("cartomancy", readings.cartomancy)
                }
            )
        } else {
            val builder = MaterialAlertDialogBuilder(readings.safeContext)
            builder.setTitle("Error")
            builder.setMessage(errorMessage)
            builder.setPositiveButton(readings.safeContext.getString(R.string.ok), null)
            builder.create().show()
        }
    }
}
