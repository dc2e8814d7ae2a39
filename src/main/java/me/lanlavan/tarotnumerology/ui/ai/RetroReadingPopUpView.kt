/*
 * Shows one saved retro reading as a dialog over the current screen. onAttach must run first,
 * because it keeps the context that onCreateDialog and showRating use. onCreateDialog looks up the
 * reading by the "readingID" argument, fills in the title and the markdown text, and marks the
 * reading read and saves it straight away, so opening the dialog is enough to count it as read.
 * The neutral button opens showRating, a second dialog whose submit listener gets the rating bar
 * and this fragment.
 */
package me.lanlavan.tarotnumerology.ui.ai

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.core.ActionDialogClickListener
import dialogs.AlertDialogBuilder
import io.noties.markwon.Markwon
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.aiservices.AIServicesManager
import me.lanlavan.tarotnumerology.aiservices.RetroReading
import me.lanlavan.tarotnumerology.aiservices.RetroReadingsManager
import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * A new retro reading (argument readingID) shown over the current screen, as RetroReadingView
 * shows it, and marked as read. Rate opens the rating dialog.
 */
class RetroReadingPopUpView : DialogFragment() {
    lateinit var safeContext: Context
    /**
     * Null when no reading has the given id; the dialog then still opens with the layout's
     * unfilled views, and the rating dialog starts unset.
     */
    var retroReading: RetroReading? = null
    lateinit var aiServices: AIServicesManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        aiServices = AIServicesManager.getInstance(safeContext)
        val view = LayoutInflater.from(safeContext).inflate(R.layout.fragment_retro_reading_view, null)
        retroReading = RetroReadingsManager.findReadingById(safeContext, requireArguments().getInt("readingID"))
        retroReading?.let { reading ->
            view.findViewById<TextView>(R.id.ai_retro_reading_title).text = reading.title
            // A null reading text is rendered as an empty string.
            Markwon.create(safeContext).setMarkdown(view.findViewById(R.id.ai_retro_reading_text), reading.reading ?: "")
            reading.markAsRead()
            RetroReadingsManager.saveRetroReading(safeContext, reading)
        }
        return AlertDialogBuilder(safeContext)
            .setView(view)
            .setPositiveButton(getString(R.string.close), null)
            .setNeutralButton(getString(R.string.rate_reading)) { _, _ -> showRating() }
            .create()
    }

    private fun showRating() {
        val view = LayoutInflater.from(safeContext).inflate(R.layout.dialog_rating_popup, null)
        val ratingBar = view.findViewById<MaterialRatingBar>(R.id.dialogRatingBar)
        // A stored rating of 0 counts as never rated, so the bar keeps its layout default.
        retroReading?.rating?.takeIf { it != 0f }?.let { ratingBar.rating = it }
        view.findViewById<TextView>(R.id.dialogRatingText).text = getString(R.string.ai_reading_rating_popup_title)
        AlertDialogBuilder(safeContext)
            .setView(view)
            .setPositiveButton(getString(R.string.submit), ActionDialogClickListener(ratingBar, 5, this))
            .setNegativeButton(getString(R.string.cancel), null)
            .show()
    }
}
