package app.core

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

/**
 * Stores a dialog's answer in a shared BooleanRef, true for mode 0 and false for any other mode,
 * and dismisses the dialog in both cases.
 */
class DialogAnswerListener(
    val answer: Ref.BooleanRef,
    val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                answer.element = true
                dialog.dismiss()
            }
            else -> {
                answer.element = false
                dialog.dismiss()
            }
        }
    }
}
