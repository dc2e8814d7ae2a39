/*
 * Builds and shows the app's modal dialogs: a terms acceptance page, lists for picking a deck
 * cartomancy type or a forecast format, a text prompt, a styled yes/no question and a one-action
 * message. Each public method creates fresh views and a dialog, shows it at once and reports the
 * user's choice through the callback it is given. Only the message dialog returns anything, the
 * shown Dialog. In the terms and yes/no dialogs, a Ref.BooleanRef is written by the button
 * handlers and also handed to the dismiss listener, so both paths share one flag.
 */
package app.core

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import dialogs.AlertDialogBuilder
import io.noties.markwon.Markwon
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.forecasting.ForecastDayGuideFormat
import me.lanlavan.tarotnumerology.forecasting.ForecastDayPopUpFormat
import me.lanlavan.tarotnumerology.tarot.DeckLibrary

/**
 * Holds no state; every call inflates its own layout, so nothing carries over from one dialog to
 * the next.
 */
object DialogHelper {

    @JvmStatic
    fun showTermsConditionsDialog(context: Context, callback: (Boolean) -> Unit) {

        // Starts as false; both answer listeners and the dismiss listener hold this same box, so a
        // value written on a button press is visible to the dismiss listener.
        val didAccept = Ref.BooleanRef()
        // Inflated with a null parent because the dialog owns the view, so layout params on the
        // XML root are not applied.
        val dialogLayout = LayoutInflater.from(context)
            .inflate(LayoutIds.dialog_terms_conditions_acceptance, null)

        // WebView for HTML content
        val webView = dialogLayout.findViewById<WebView>(ResourceIds.dialog_ts_cs_body_view)
        // The page is a bundled asset, so scripting, file and content-provider access are switched
        // off; android_asset URLs still load because allowFileAccess does not cover them.
        webView.settings.javaScriptEnabled = false
        webView.settings.cacheMode       = WebSettings.LOAD_DEFAULT
        webView.settings.allowFileAccess    = false
        webView.settings.allowContentAccess = false
        // textZoom is a percentage, and 100 pins the page text at its unscaled size.
        webView.settings.textZoom           = 100
        webView.loadUrl("file:///android_asset/htmldocs/TermsConditions.html")

        // build/show the dialog
        AlertDialogBuilder(context).apply {
            setView(dialogLayout)
            setPositiveButton("Accept",
                DialogAnswerListener(didAccept, 0))
            setNegativeButton("Decline",
                DialogAnswerListener(didAccept, 1))
        }.create().apply {
            // Set on the created dialog rather than the builder, so it runs however the dialog
            // closes: Accept, Decline, back press or an outside tap.
            setOnDismissListener(
                ActionDismissListener(callback, didAccept)
            )
            show()
        }
    }

    // --- single-select deck type dialog ---
    @JvmStatic
    fun showCartomancyTypeDialog(
        context: Context,
        dialogTitle: String,
        callback: (TarotDeckCartomancyType?) -> Unit
    ) {
        // Keys of the cartomancy map, so each type appears once, ordered by SortComparator(0)
        // before labels are built.
        val decks = DeckLibrary.getInstance(context).cartomancyList.keys
            .sortedWith(SortComparator(0))

        // Labels are taken from this list in order, so dialog row i is entries[i]. Row 0 is always
        // "All Types" with a null type, so three deck types give four rows.
        val entries = buildList {
            add(CartomancyTypeOption("All Types", null))
            // UserDefined gets the fixed label "User Defined"; every other type shows its
            // displayName.
            decks.forEach { type ->
                val label = if (type == TarotDeckCartomancyType.UserDefined)
                    "User Defined" else type.displayName
                add(CartomancyTypeOption(label, type))
            }
        }

        AlertDialogBuilder(context).apply {
            setTitle(dialogTitle)
            setItems(
                entries.map { it.displayName }.toTypedArray(),
                OptionClickListener(entries, callback, 1)
            )
            setNegativeButton(
                context.getString(StringResources.cancel),
                DismissClickListener(0)
            )
        }.create().show()
    }

    // --- simple input dialog ---
    @JvmStatic
    fun showInputDialog(
        context: Context,
        windowTitle: String,
        prompt: String,
        initial: String?,
        callback: (String) -> Unit
    ) {
        // Single-line text field with centered text; it is prefilled only when initial is non-null
        // and starts empty otherwise.
        val input = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_TEXT
            setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
            initial?.let { setText(it) }
        }

        AlertDialogBuilder(context).apply {
            setTitle(windowTitle)
            setMessage(prompt)
            setView(input)
            setPositiveButton(
                context.getString(StringResources.ok),
                ActionDialogClickListener(input, 2, callback)
            )
            setNegativeButton(
                context.getString(StringResources.cancel),
                DismissClickListener(1)
            )
        }.create().also { alert ->
            alert.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
            // The soft input mode is set before show() so the keyboard opens with the window, and
            // focus is requested after show(), once the field is attached.
            alert.show()
            input.requestFocus()
        }
    }

    // --- single-choice forecast day guide ---
    @JvmStatic
    fun showForecastDayGuideDialog(
        context: Context,
        title: String,
        callback: (ForecastDayGuideFormat?) -> Unit
    ) {
        // values() keeps declaration order and the labels are mapped from that same array, so
        // label i names formats[i]; the whole array goes to the click listener.
        val formats = ForecastDayGuideFormat.values()
        val labels  = formats.map { context.getString(it.rawResource) }.toTypedArray()

        AlertDialogBuilder(context).apply {
            setTitle(title)
            setItems(
                labels,
                ActionDialogClickListener(formats, 0, callback)
            )
            setNegativeButton(
                context.getString(StringResources.cancel),
                ConfirmClickListener(1, callback)
            )
        }.create().show()
    }

    // --- single-choice forecast popup ---
    @JvmStatic
    fun showForecastDayPopUpDialog(
        context: Context,
        title: String,
        callback: (ForecastDayPopUpFormat?) -> Unit
    ) {
        // Same steps as the day guide dialog, using the pop-up format values and labels.
        val formats = ForecastDayPopUpFormat.values()
        val labels  = formats.map { context.getString(it.rawResource) }.toTypedArray()

        AlertDialogBuilder(context).apply {
            setTitle(title)
            setItems(
                labels,
                ActionDialogClickListener(formats, 1, callback)
            )
            setNegativeButton(
                context.getString(StringResources.cancel),
                ConfirmClickListener(2, callback)
            )
        }.create().show()
    }

    // --- gradient yes/no dialog with markdown ---
    @JvmStatic
    fun showYesNoDialog(
        context: Context,
        pagerWindowTitle: String,
        message: String,
        gradientStart: Int,
        gradientEnd: Int,
        buttonColor: Int,
        callback: (Boolean) -> Unit
    ) {
        // A plain Dialog with an inflated layout, so the layout alone decides the look.
        Dialog(context).apply {
            // Must come before setContentView, because requesting a window feature after content
            // is added throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A back press or outside tap closes the dialog without touching didConfirm, so the
            // dismiss listener receives it still false.
            setCancelable(true)

            val dialogLayout = LayoutInflater.from(context)
                .inflate(LayoutIds.dialog_yes_no, null)
            setContentView(dialogLayout)

            // A transparent window background lets the rounded gradient corners show through
            // instead of the default frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // 1) gradient background
            dialogLayout.findViewById<LinearLayout>(ResourceIds.ask_user_yes_no_root_view).apply {
                // BL_TR draws gradientStart at the bottom-left and gradientEnd at the top-right.
                // cornerRadius is in pixels, so 16 looks smaller on denser screens.
                background = GradientDrawable(
                    GradientDrawable.Orientation.BL_TR,
                    intArrayOf(gradientStart, gradientEnd)
                ).apply {
                    cornerRadius = 16f
                }
            }

            // 2) image view
            val imageView = dialogLayout.findViewById<ImageView>(ResourceIds.ask_user_yes_no_image)

            // 3) title
            dialogLayout.findViewById<TextView>(ResourceIds.ask_user_yes_no_title).apply {
                text = pagerWindowTitle
                setTextColor(Color.WHITE)
            }

            // 4) markdown description
            dialogLayout.findViewById<TextView>(ResourceIds.ask_user_yes_no_description).apply {
                setTextColor(Color.WHITE)
                // Markwon parses message as Markdown and sets the rendered, styled text on this
                // TextView.
                Markwon.create(context).setMarkdown(this, message)
            }

            // track user response
            val didConfirm = Ref.BooleanRef()

            // 5) Yes button
            dialogLayout.findViewById<Button>(ResourceIds.user_yes_button).apply {
                setTextColor(Color.WHITE)
                setBackgroundColor(buttonColor)
                setOnClickListener {
                    // The flag is set before dismiss(), so it is already true when the dismiss
                    // listener runs. The answer itself reaches the caller directly here.
                    didConfirm.element = true
                    callback(true)
                    dismiss()
                }
            }

            // 6) No button
            dialogLayout.findViewById<Button>(ResourceIds.user_no_button).apply {
                setTextColor(Color.WHITE)
                setBackgroundColor(buttonColor)
                setOnClickListener {
                    // No also sets the flag to true: the flag only records that a button was
                    // pressed, and the callback's argument carries which one.
                    didConfirm.element = true
                    callback(false)
                    dismiss()
                }
            }

            // 7) dismiss listener
            setOnDismissListener(
                ActionDismissListener(didConfirm, callback, 1)
            )

            show()
        }
    }

    // --- message with one action; the identifier names which message this is ---
    @JvmStatic
    fun showMessageDialog(
        context: Context,
        identifier: String,
        title: String,
        message: String,
        primaryBtnLabel: Int,
        primaryBtnHandler: (DialogInterface, Boolean) -> Unit
    ): Dialog {
        // Returns the dialog already shown, so the caller can keep a handle and dismiss it later.
        return AlertDialogBuilder(context).apply {
            setTitle(title)
            setMessage(message)
            // The action runs with true; leaving the dialog any other way runs it with false.
            setPositiveButton(context.getString(primaryBtnLabel)) { dialog, _ -> primaryBtnHandler(dialog, true) }
            setOnCancelListener { primaryBtnHandler(it, false) }
        }.create().apply { show() }
    }
}
