package me.lanlavan.tarotnumerology.ui.ai

import app.core.ActionClickListener
import app.resources2.StringResources
import dialogs.AlertDialogBuilder

/**
 * Runs on the UI thread once the wait dialog is gone: a delivered reading is shown, an error is
 * reported and its OK returns to the spread view.
 */
class BralaRiaErrorTask(private val errorMessage: String, private val reading: BralaRia, private val success: Boolean) : Runnable {
    override fun run() {
        if (success) {
            reading.displayReadingOrTerms()
            return
        }
        val builder = AlertDialogBuilder(reading.safeContext)
        builder.params.title = reading.getString(StringResources.reading_error)
        builder.params.message = errorMessage
        builder.setPositiveButton(reading.getString(StringResources.ok), ActionClickListener(PopToSpreadViewAction(reading), 0))
        builder.create().show()
    }
}
