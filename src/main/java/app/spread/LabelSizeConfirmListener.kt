/*
 * When a dialog button is clicked, sets the draggable label's width to 1.25 times the editor's
 * base width. It also applies the editor's text size and centre alignment. It then shows the typed
 * text, or the input's hint when nothing was typed.
 */
package app.spread

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.ui.tarot.SpreadEditor
import me.lanlavan.tarotnumerology.ui.utility.LabelDraggable

class LabelSizeConfirmListener(
    private val input: EditText,
    private val label: Ref.ObjectRef<LabelDraggable>,
    private val editor: SpreadEditor
) : DialogInterface.OnClickListener {
    /**
     * Wraps a plain label in a new ObjectRef, so callers without a shared holder can use this
     * listener.
     */
    constructor(input: EditText, label: LabelDraggable, editor: SpreadEditor) :
        this(input, Ref.ObjectRef<LabelDraggable>().apply { element = label }, editor)

    override fun onClick(di: DialogInterface, i: Int) {
        val inputText = input.text.toString()

        (label.element.layoutParams as RelativeLayout.LayoutParams).apply {
            // For example, a base width of 200 gives 250. The cast requires the label to sit in a
            // RelativeLayout.
            width = (editor.labelBaseWidth * 1.25f).toInt()
        }
            .run { label.element.layoutParams = this }

        label.element.apply {
            textSize = editor.labelTextSize.toFloat()
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            text = when {
                inputText.isEmpty() -> input.hint
                else -> inputText
            }
        }
    }
}
