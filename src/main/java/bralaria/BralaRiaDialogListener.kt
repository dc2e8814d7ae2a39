/*
 * Handles clicks on one dialog button shown from a BralaRia screen, with the option given at
 * construction choosing the outcome. Each branch sets the shared flag, dismisses the dialog, then
 * navigates. Option 0 opens the notes/question editor for the current spread, 1 opens that editor
 * for a new question, and any other value returns to the spread view.
 */
package bralaria

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import resources2.IdResources as ResourceIds

import kotlin.jvm.internal.Ref

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.ui.ai.BralaRia

class BralaRiaDialogListener(
  val wasButtonDismissed: Ref.BooleanRef,
  val dialog: Dialog,
  val reading: BralaRia,
  val option: Int,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (option) {
      0 -> {
        wasButtonDismissed.element = true
        dialog.dismiss()
        val toNotesBundle = Bundle()
        // editItem 0 with the spread's own id edits the current spread.
        toNotesBundle.putInt("editItem", 0)
        toNotesBundle.putLong("spreadID", reading.spread.timestampId)
        toNotesBundle.putSerializable("cartomancy", reading.spread.cartomancy)
        reading.findNavController().navigate(ResourceIds.action_BralaRia_to_spreadNotesQuestionEditor, toNotesBundle)
      }
      1 -> {
        wasButtonDismissed.element = true
        dialog.dismiss()
        val toQuestionBundle = Bundle()
        // editItem 2 with spreadID 0 and the Tarot type opens the editor without an existing
        // spread.
        toQuestionBundle.putInt("editItem", 2)
        toQuestionBundle.putLong("spreadID", 0)
        toQuestionBundle.putSerializable("cartomancy", TarotDeckCartomancyType.Tarot)
        reading.findNavController().navigate(ResourceIds.action_BralaRia_to_spreadNotesQuestionEditor, toQuestionBundle)
      }
      else -> {
        wasButtonDismissed.element = true
        dialog.dismiss()
        // With inclusive false, destinations above spreadView are popped and spreadView stays on
        // the stack.
        reading.findNavController().popBackStack(ResourceIds.spreadView, false)
      }
    }
  }
}
