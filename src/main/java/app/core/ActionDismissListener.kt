/*
 * Reacts to a dialog being dismissed by reading a shared BooleanRef flag. Depending on the action
 * index, it reports the flag to a callback or returns to the spread screen.
 */
package app.core

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import resources2.IdResources as ResourceIds
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.ui.ai.BralaRia

class ActionDismissListener(
    val target: Ref.BooleanRef,
    val h: Any,
    val action: Int
) : DialogInterface.OnDismissListener {

    /**
     * Shortcut for action 0, taking the callback before the flag.
     */
    constructor(response: (Boolean) -> Unit, target: Ref.BooleanRef) : this(target, response, 0)

    override fun onDismiss(dialog2: DialogInterface) {

        when(action) {

            // Action 0 reports the flag whatever its value.
            0 -> {

                val r = h as ((Boolean) -> Unit)
                r.invoke(target.element)

            }

            1 -> {

                val r = h as ((Boolean) -> Unit)

                // Dismissing without a choice counts as declining
                if(!target.element) {

                    r.invoke(false)

                }

            }

            else -> {

                val r = h as BralaRia

                if(!target.element) {

                    // popBackStack with inclusive false returns to spreadView and keeps it on the
                    // stack.
                    r.findNavController().popBackStack(ResourceIds.spreadView, false)

                }

            }

        }

    }

}
