/*
 * Handles the outcome of a login started from this screen. On success it goes straight to the
 * reading destination if the user has an active subscription or a paywall is needed; otherwise it
 * only shows a "Logged In" toast. A failed login shows a fixed dialog, and the passed errorMessage
 * is not displayed.
 */
package me.lanlavan.tarotnumerology.ui.ai

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import me.lanlavan.tarotnumerology.R

internal class SubscribeAIReadingsLoginCallback(private val readings: SubscribeAIReadings) : (Boolean, String) -> Unit {

    override fun invoke(success: Boolean, errorMessage: String) {
        if (success) {
            if (( readings.aiServices.hasActiveSubscription ) ||
                ( readings.aiServices.isPaywallNeeded)) {
                readings.findNavController().navigate(
                    R.id.action_subscribeAIReadings_to_nav_graph_ai_reading, Bundle().apply {
                        putLong("spreadID", readings.spreadId)
                        putSerializable("cartomancy", readings.cartomancy)
                    }
                )
            } else {
                Toast.makeText(readings.safeContext, "Logged In", Toast.LENGTH_LONG).show()
            }
        } else {
            val builder = MaterialAlertDialogBuilder(readings.safeContext)
            builder.setTitle(readings.getString(R.string.login_failed))
            builder.setMessage(readings.getString(R.string.check_your_email_username_or_password))
            builder.setPositiveButton(readings.safeContext.getString(R.string.ok), null)
            builder.create().show()
        }
    }
}
