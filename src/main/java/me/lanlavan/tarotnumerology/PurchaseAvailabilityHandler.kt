/*
 * Function object that takes a purchase-availability flag. When false, it shows an alert with the
 * purchasing-unavailable title and the numerology pro profiles message, and its OK button simply
 * closes it. True does nothing.
 */
package me.lanlavan.tarotnumerology

import app.resources2.StringResources
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class PurchaseAvailabilityHandler(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(isPurchaseAvailable: Boolean) {
        if (!isPurchaseAvailable) {
            MaterialAlertDialogBuilder(activity).apply {
                setTitle(activity.getString(StringResources.purchasing_unavailable))
                setMessage(activity.getString(StringResources.numerology_pro_profiles_explanation))
                setPositiveButton(activity.getString(StringResources.ok), null)
                show()
            }
        }
    }
}
