/*
 * Handles a click in one of two modes, fixed by which public constructor built it: mode 0 carries
 * a ProgressBar in target, and any other mode carries a Ref.BooleanRef, so onClick casts target to
 * match. Both paths first dismiss the dialog they were given. They then open a new dialog from the
 * shared BralaRia, whose aiServices supplies either the reading request or the text to show.
 */
package me.lanlavan.tarotnumerology.ui.ai

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import dialogs.AlertDialogBuilder
import kotlin.jvm.internal.Ref
import io.noties.markwon.Markwon
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.ui.ai.BralaRiaResultCallback as ReadingRequestCallback
import me.lanlavan.tarotnumerology.ui.ai.ShowReadingOptionsAction as InfoDialogClosedCallback

/**
 * Click handler for the AI reading options dialog. With a progress bar it submits the spread
 * to the AI services; with a dismissal flag it shows the AI services text in a scrollable dialog.
 */
class BralaRiaOptionClickListener private constructor(
    val mode: Int,
    val dialog: Dialog,
    val target: Any,
    val reading: BralaRia
) : View.OnClickListener {

    /**
     * Mode 0: target is the ProgressBar that will be moved into the wait dialog.
     */
    constructor(dialog: Dialog, progressBar: ProgressBar, reading: BralaRia) : this(0, dialog, progressBar, reading)

    /**
     * Mode 1: target is a flag the caller also holds, so the caller can see the change onClick
     * makes.
     */
    constructor(dialogWasButtonDismissed: Ref.BooleanRef, dialog: Dialog, reading: BralaRia) :
        this(1, dialog, dialogWasButtonDismissed, reading)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val progressBar = target as ProgressBar

                // Clear onDismissListener so it doesn't fire on our programmatic dismiss.
                dialog.setOnDismissListener(null)
                dialog.dismiss()

                // detach progress bar from current view
                progressBar.parent?.let { (it as ViewGroup).removeView(progressBar) }

                // populate new dialog
                val waitDialog = AlertDialogBuilder(reading.rootView.context).run {
                    setTitle(reading.getString(R.string.spread_submitted_to_ai))
                    setMessage(
                        reading.getString(
                            R.string.please_wait_for_ai_reading,
                            reading.aiServices.windowDays.toString()
                        )
                    )
                    // setView can take the bar only because it was detached above; Android throws
                    // IllegalStateException when a View that still has a parent is added
                    // elsewhere.
                    setView(progressBar)
                    create()
                }.apply { show() }

                // The callback receives the wait dialog and the reading; nothing in this method
                // closes the wait dialog afterwards.
                reading.aiServices.requestReadingForSpread(
                    spread = reading.spread,
                    callback = ReadingRequestCallback(
                        dialog = waitDialog,
                        reading = reading
                    )
                )
            }
            else -> {
                val dialogWasButtonDismissed = target as Ref.BooleanRef
                // The flag is set before dismiss, so it already reads true when any dismiss
                // listener on the dialog runs.
                dialogWasButtonDismissed.element = true
                dialog.dismiss()

                val context = reading.safeContext
                val text = reading.aiServices.readingText
                val onClose = InfoDialogClosedCallback(reading)

                // show the text as markdown inside a scrollable dialog
                val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_scrollable_text, null)
                val textView = contentView.findViewById<TextView>(R.id.dialog_text_view)
                Markwon.create(context).setMarkdown(textView, text)

                AlertDialogBuilder(context).run {
                    setView(contentView)
                    // Only the Close button runs onClose; closing the dialog another way does not
                    // call it here.
                    setPositiveButton(context.getString(R.string.close)) { _, _ -> onClose() }
                    create()
                }.apply { show() }
            }
        }
    }
}
