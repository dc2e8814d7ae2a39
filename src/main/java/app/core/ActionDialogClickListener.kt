/*
 * Dispatches dialog clicks to one of ten handlers picked by the action index. Both untyped targets
 * are cast inside the chosen branch, so a mismatched pairing fails only on click, with a
 * ClassCastException. Branches hand a picked item or typed text to a callback, or request the
 * notification permission. Others store and upload a rating and, for high ratings, start the
 * in-app review prompt. The rest update a year menu, spread label sizes or an image's rotation.
 */
package app.core

import com.google.android.play.core.review.ReviewManagerFactory
import android.Manifest
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import resources2.IdResources as ResourceIds
import app.review.ReviewFlowListener
import me.lanlavan.tarotnumerology.MainActivity
import me.lanlavan.tarotnumerology.aiservices.RetroReadingsManager
import me.lanlavan.tarotnumerology.forecasting.ForecastDayGuideFormat
import me.lanlavan.tarotnumerology.forecasting.ForecastDayPopUpFormat
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.ui.ai.BralaRia
import me.lanlavan.tarotnumerology.ui.ai.RetroReadingPopUpView
import me.lanlavan.tarotnumerology.ui.ai.RetroReadingView
import me.lanlavan.tarotnumerology.ui.numerology.EssenceMenu
import me.lanlavan.tarotnumerology.ui.tarot.SpreadEditor
import me.lanlavan.tarotnumerology.ui.utility.ImageViewDraggable
import me.zhanghai.android.materialratingbar.MaterialRatingBar

/**
 * Argument order differs from ActionViewClickListener: the action sits between the two targets.
 */
class ActionDialogClickListener(
    val target1:Any,
    val action: Int,
    val target2:Any
) : DialogInterface.OnClickListener {

    /**
     * which is the list position for item dialogs and a negative button constant for buttons.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {

        // The action index selects which of the bundled dialog handlers runs
        when(action) {

            0 -> {

                // The array must be in the dialog's list order because which indexes it directly;
                // a button constant such as -1 would throw.
                val a = target1 as Array<ForecastDayGuideFormat>
                val r = target2 as ((ForecastDayGuideFormat) -> Unit)?

                val res = a[which]

                r?.invoke(res)

            }

            1 -> {

                val a = target1 as Array<ForecastDayPopUpFormat>
                val r = target2 as ((ForecastDayPopUpFormat) -> Unit)?

                val res = a[which]

                r?.invoke(res)

            }

            2 -> {

                // The text is read at click time, so an empty field passes an empty string.
                val editText = target1 as EditText
                val answer = editText.text.toString()
                val r = target2 as ((String) -> Unit)?

                r?.invoke(answer)

                // The dialog is dismissed only after the callback has run, and even when no
                // callback was supplied.
                dialog.dismiss()

            }

            3 -> {

                val activity = target1 as MainActivity
                activity.requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 2001)

                // true is sent as soon as the request is launched, before the user answers, so it
                // reports that the request was made, not that it was granted.
                val r = target2 as ((Boolean) -> Unit)?
                r?.invoke(true)

            }

            4 -> {

                val ratingBar = target1 as MaterialRatingBar
                val bralaRia = target2 as BralaRia

                val rating = ratingBar.rating

                // A spreadId of 0 skips the whole branch: nothing is stored, uploaded or prompted.
                if (bralaRia.spreadId != 0L) {

                    val savedSpread = bralaRia.spread

                    // The rating goes into the saved spread first so that the local save and the
                    // upload carry the same value.
                    savedSpread.bralaRiaRating = ratingBar.rating

                    val db = SavedSpreadsManager.getInstance(bralaRia.safeContext)
                    db.saveSpread(savedSpread)

                    bralaRia.aiServices.sendRatingForReading(savedSpread.bralaRiaId, savedSpread.bralaRiaRating)

                    // Only well-rated readings lead to the in-app review prompt
                    if (savedSpread.bralaRiaRating > 4.5f) {

                        // The strict test lets 5.0 through but not exactly 4.5, and a null
                        // activity also skips the prompt.
                        val activity = bralaRia.activity

                        if(activity != null) {

                            val context = bralaRia.safeContext
                            val manager = ReviewManagerFactory.create(context)
                            // requestReviewFlow returns a Task; ReviewFlowListener gets the
                            // manager and activity so it can continue once that Task completes.
                            val request = manager.requestReviewFlow()

                            request.addOnCompleteListener(ReviewFlowListener(bralaRia, manager, activity, 6))

                        }

                    }

                }

            }

            5 -> {

                val retroReadingPopUp = target2 as RetroReadingPopUpView
                val ratingBar = target1 as MaterialRatingBar
                val rating = ratingBar.rating

                // A null retroReading throws here at the first !!, before anything is stored or
                // sent.
                retroReadingPopUp.retroReading!!.rating = ratingBar.rating

                RetroReadingsManager.saveRetroReading(retroReadingPopUp.safeContext, retroReadingPopUp.retroReading!!)

                retroReadingPopUp.aiServices.sendRatingForReading(retroReadingPopUp.retroReading!!.readingID, retroReadingPopUp.retroReading!!.rating)

                if (retroReadingPopUp.retroReading!!.rating > 4.5f) {

                    val activity = retroReadingPopUp.activity

                    if(activity != null) {

                        val manager = ReviewManagerFactory.create(retroReadingPopUp.requireContext())
                        val request = manager.requestReviewFlow()

                        request.addOnCompleteListener(ReviewFlowListener(retroReadingPopUp, manager, activity, 7))

                    }

                }

            }

            6 -> {

                val retroReadingView = target2 as RetroReadingView
                val ratingBar = target1 as MaterialRatingBar
                val rating = ratingBar.rating

                // Same store, upload and review steps as action 5; only the target type and the
                // integer passed to ReviewFlowListener differ.
                retroReadingView.retroReading!!.rating = ratingBar.rating

                RetroReadingsManager.saveRetroReading(retroReadingView.safeContext, retroReadingView.retroReading!!)

                retroReadingView.aiServices.sendRatingForReading(retroReadingView.retroReading!!.readingID, retroReadingView.retroReading!!.rating)

                if (retroReadingView.retroReading!!.rating > 4.5f) {

                    val activity = retroReadingView.activity

                    if(activity != null) {

                        val manager = ReviewManagerFactory.create(retroReadingView.requireContext())
                        val request = manager.requestReviewFlow()

                        request.addOnCompleteListener(ReviewFlowListener(retroReadingView, manager, activity, 8))

                    }

                }

            }

            7 -> {

                val numberPicker = target1 as NumberPicker
                val essenceMenu = target2 as EssenceMenu

                // The picker value, say 1990, becomes the button text, the menu's selectedYear and
                // the year whose essences are rebuilt; a missing root view or button skips only
                // the label.
                val selectedYear = numberPicker.value
                val yearButton = essenceMenu.rootView?.findViewById<Button>(ResourceIds.btnEssenceYearSelect)

                yearButton?.text = selectedYear.toString()
                essenceMenu.selectedYear = selectedYear

                essenceMenu.populateEssences(selectedYear)

            }

            8 -> {

                val editText = target1 as EditText
                val spreadEditor = target2 as SpreadEditor
                val sizeString = editText.text.toString()
                // Empty or non-numeric input falls back to 14: "18" gives 18, "abc" gives 14.
                val sizeInt = sizeString.toIntOrNull() ?: 14

                spreadEditor.labels.forEach {

                    it.textSize = sizeInt.toFloat()
                    val ts = it.textSize

                }

                // labelTextSize keeps the integer after every current label has taken it as a
                // float.
                spreadEditor.labelTextSize = sizeInt

            }

            else -> {

                val editText = target1 as EditText
                val g = target2 as ImageViewDraggable
                val answerInt = editText.text.toString().toIntOrNull() ?: 0

                // Non-numeric input counts as 0, and Kotlin's % keeps the dividend's sign, so 370
                // gives 10 and -450 gives -90.
                g.rotation = (answerInt % 360).toFloat()

            }

        }

    }

}
