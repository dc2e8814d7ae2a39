/*
 * Shows a short toast, built from the fragment's context and string resources, confirming that all
 * saved spreads were deleted.
 */
package me.lanlavan.tarotnumerology.ui.settings

import android.widget.Toast
import me.lanlavan.tarotnumerology.R

internal class AllSpreadsDeletedCallback(val fragment: TarotSettingsFragment): () -> Unit {
    override fun invoke() {
        Toast.makeText(
            fragment.safeContext,
            fragment.getString(R.string.all_spreads_deleted),
            Toast.LENGTH_SHORT
        ).show()
    }
}
