/*
 * Handles a dialog view click: it marks the shared flag, passes the answer to the callback and
 * dismisses the dialog.
 */
package app.core

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

class SelectionClickListener(
    val target: Ref.BooleanRef,
    val r: (Boolean) -> Unit,
    val d: Dialog,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {

        // Action 0 confirms the selection, any other action declines it
        when(action) {

            0 -> {

                target.element = true
                r.invoke(true)
                d.dismiss()

            }

            else -> {

                // The flag is set in both branches: it records that an answer was given, while the
                // callback carries which answer.
                target.element = true
                r.invoke(false)
                d.dismiss()

            }

        }

    }

}
