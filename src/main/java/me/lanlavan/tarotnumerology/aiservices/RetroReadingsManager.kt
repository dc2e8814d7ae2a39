/*
 * Handles the results of retro reading analysis requests. Each request callback gets a response
 * text and an error text. On success, it stores the text in the RetroReading and saves it. Only
 * when its context is an Activity does it also ask in a dialog whether to open the reading now.
 * The answer goes to a prompt object, which either opens the reading's pop-up in MainActivity or
 * shows a toast. onComplete runs on every path, so callers such as the workers are always
 * released.
 */
package me.lanlavan.tarotnumerology.aiservices

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import dialogs.AlertDialogBuilder
import app.core.ConfirmClickListener
import me.lanlavan.tarotnumerology.MainActivity
import me.lanlavan.tarotnumerology.ui.ai.RetroReadingPopUpView
import app.resources2.StringResources

/*
 * The completions of RetroReadingsManager's analysis requests and of the prompts they show.
 */

class SetupRetroAnalysisReadingService(private val context: Context) : () -> Unit {
    /**
     * Starts a year analysis with the no-op Instance as its completion, so nothing runs once the
     * request finishes.
     */
    override fun invoke() {
        RetroReadingsManager.requestYearAnalysisIfNeeded(context, Instance)
    }

    object Instance : () -> Unit {
        override fun invoke() = Unit
    }
}

class RequestYearAnalysis(private val reading: RetroReading, private val context: Context, private val onComplete: () -> Unit) : (String?, String?) -> Unit {
    override fun invoke(response: String?, e: String?) {
        // An error or a null or empty response ends the request without saving anything; return
        // onComplete() compiles because both sides are Unit.
        if (e != null || response.isNullOrEmpty()) return onComplete()
        reading.reading = response
        // Saved before the dialog is shown, so a later check finds it whether or not the user
        // answers. A worker's application context can't show a dialog.
        RetroReadingsManager.saveRetroReading(context, reading)
        val title = context.getString(StringResources.new_ai_reading)
        // The read_it_now text is appended directly, with no separator added here.
        val message = "${context.getString(StringResources.ai_has_written_you_a_retro_year_reading, reading.year)}${context.getString(StringResources.read_it_now)}"
        val prompt = PopUpPromptToViewMonthRR(context, reading)
        if (context is Activity) AlertDialogBuilder(context).run {
            params.title = title
            params.message = message
            // Both buttons wrap the same prompt object; only the first argument, 3 or 4, differs.
            setPositiveButton(this@RequestYearAnalysis.context.getString(StringResources.yes), ConfirmClickListener(3, prompt))
            setNegativeButton(this@RequestYearAnalysis.context.getString(StringResources.no), ConfirmClickListener(4, prompt))
        }.create().show()
        // Called right after show(), not after the user answers, so the caller finishes while the
        // dialog may still be open.
        onComplete()
    }
}

/**
 * Follows the same flow as RequestYearAnalysis for a lunar month reading; its message string takes
 * no year argument.
 */
class RequestLunarMonthAnalysis(private val reading: RetroReading, private val context: Context, private val onComplete: () -> Unit) : (String?, String?) -> Unit {
    override fun invoke(response: String?, e: String?) {
        if (e != null || response.isNullOrEmpty()) return onComplete()
        reading.reading = response
        RetroReadingsManager.saveRetroReading(context, reading)
        val title = context.getString(StringResources.new_ai_reading)
        val message = "${context.getString(StringResources.ai_has_written_you_a_month_retro_reading)}${context.getString(StringResources.read_it_now)}"
        // PopUpPromptToViewYearRR behaves exactly like PopUpPromptToViewMonthRR, so either one
        // opens this reading.
        val prompt = PopUpPromptToViewYearRR(context, reading)
        if (context is Activity) AlertDialogBuilder(context).run {
            params.title = title
            params.message = message
            setPositiveButton(this@RequestLunarMonthAnalysis.context.getString(StringResources.yes), ConfirmClickListener(3, prompt))
            setNegativeButton(this@RequestLunarMonthAnalysis.context.getString(StringResources.no), ConfirmClickListener(4, prompt))
        }.create().show()
        onComplete()
    }
}

class PopUpPromptToViewMonthRR(private val context: Context, private val reading: RetroReading) : (Boolean) -> Unit {
    override fun invoke(view: Boolean) {
        if (view) {
            val readingID = reading.readingID
            (context as? MainActivity)?.let {
                RetroReadingPopUpView().apply {
                    arguments = Bundle().also {
                        it.putInt("readingID", readingID)
                    }
                }.run { show(it.supportFragmentManager, tag) }
            }
            return
        }
        Toast.makeText(
            context,
            context.getString(StringResources.you_can_view_your_retrospective_ai_readings_in_the_forecast_section),
            Toast.LENGTH_LONG).show()
    }
}
class PopUpPromptToViewYearRR(private val context: Context, private val reading: RetroReading) : (Boolean) -> Unit {
    override fun invoke(view: Boolean) {
        if (view) {
            val readingID = reading.readingID
            (context as? MainActivity)?.let {
                RetroReadingPopUpView().apply {
                    arguments = Bundle().also {
                        it.putInt("readingID", readingID)
                    }
                }.run { show(it.supportFragmentManager, tag) }
            }
            return
        }
        Toast.makeText(
            context,
            context.getString(StringResources.you_can_view_your_retrospective_ai_readings_in_the_forecast_section),
            Toast.LENGTH_LONG).show()
    }
}
