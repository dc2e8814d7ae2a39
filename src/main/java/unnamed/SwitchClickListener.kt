/*
 * Routes clicks from several screens through one listener type, using option to pick a branch. In
 * each branch, source and argument are cast to the types that branch expects. A mismatched
 * combination fails with ClassCastException only when the click happens. One branch reports a
 * picked colour, one forwards a list-item click to a FastAdapter event hook, one shows a
 * numerology text dialog, and the rest navigate with values taken from the source screen.
 */
package unnamed

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.R
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.listeners.EventHook

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import app.navigation.ActionEssenceMenuToNumerologyDescription
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import app.spread.ActionCardGuideToCardFullScreen
import app.spread.CardGuideArgs

import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import kotlin.jvm.internal.Ref

import app.core.ActionClickListener

import me.lanlavan.tarotnumerology.numerology.Essence
import me.lanlavan.tarotnumerology.numerology.Numerology
import me.lanlavan.tarotnumerology.tarot.DeckLibraryBook
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.ui.ai.SubscribeAIReadings
import me.lanlavan.tarotnumerology.ui.numerology.EssenceMenu
import me.lanlavan.tarotnumerology.ui.tarot.CardGuide
import me.lanlavan.tarotnumerology.ui.tarot.DeckView
import me.lanlavan.tarotnumerology.ui.tarot.SpreadView

class SwitchClickListener(
  val source: Any,
  val option: Int,
  val argument: Any,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (option) {
      // Same behaviour as the OK button in ColorPicker: report the stored colour when a listener
      // exists, then dismiss.
      0 -> {
        val picker = source as ColorPicker
        val selectedColor = argument as Ref.IntRef
        picker.colorListener?.onStatusChanged(selectedColor.element)
        picker.dismiss()
      }
      1 -> {
        val viewHolder = source as RecyclerView.ViewHolder
        val eventHook = argument as EventHook<*>
        // The adapter and the item are both found through view tags. If either is missing, or the
        // position is -1 (RecyclerView.NO_POSITION), the click is dropped without error.
        val tag = viewHolder.itemView.getTag(R.id.fastadapter_item_adapter)
        val adapter = tag as? FastAdapter<IItem<*>>
        if (adapter != null) {
          val adapterPosition = viewHolder.adapterPosition
          if (adapterPosition != -1) {
            val itemView = viewHolder.itemView
            val itemTag = itemView?.getTag(R.id.fastadapter_item)
            val item = itemTag as? IItem<*>
            if (item != null) {
              (eventHook as ClickEventHook<IItem<*>>).onClick(v!!, adapterPosition, adapter, item)
            }
          }
        }
      }
      2 -> {
        val readings = source as SubscribeAIReadings
        val dialog = argument as Dialog
        // Navigation runs before the dialog is dismissed.
        readings.findNavController().navigate(ResourceIds.action_subscribeAIReadings_to_nav_graph_user_sign_up)
        dialog.dismiss()
      }
      3 -> {
        val menu = source as EssenceMenu
        val essence = argument as Essence
        val string = menu.getString(StringResources.essence)
        val number = essence.number
        // For number 7 the header is "7 " followed by the essence string.
        val header = "${essence.number} $string"
        menu.findNavController().navigate(ActionEssenceMenuToNumerologyDescription(number, "essence", header))
      }
      4 -> {
        val guide = source as CardGuide
        val argsDelegate = argument as NavArgsLazy<*>
        guide.skipCleanup = true
        val deckID = (argsDelegate.value as CardGuideArgs).deckID
        val cardID = (argsDelegate.value as CardGuideArgs).cardID
        guide.findNavController().navigate(ActionCardGuideToCardFullScreen(deckID, cardID))
      }
      5 -> {
        val deckView = source as DeckView
        val book = argument as DeckLibraryBook
        val bundle = Bundle()
        bundle.putString("bookname", book.title)
        bundle.putInt("deckID", deckView.deckManager.deck.id)
        // The book title and the id of the deck currently held by the deck manager go to the book
        // destination.
        deckView.safeNavController.navigate(ResourceIds.cartomancyBookEnd, bundle)
      }
      6 -> {
        val parts = source as List<*>
        val spreadView = argument as SpreadView
        // Element 0 must be a numeric string and element 1 a name; for ["7", "Essence"] this calls
        // interpretation("essence", 7). Locale.ROOT keeps the lowercasing independent of the
        // device language, and a non-numeric element 0 throws NumberFormatException.
        val name = (parts[1] as String).lowercase(Locale.ROOT)
        val info = Numerology.interpretation(name, (parts[0] as String).toInt())
        val context = spreadView.safeContext
        val dialogView = LayoutInflater.from(context).inflate(LayoutIds.dialog_scrollable_text, null)
        val textView = dialogView.findViewById<TextView>(ResourceIds.dialog_text_view)
        // The interpretation text is rendered as Markdown into the scrollable dialog's text view.
        io.noties.markwon.Markwon.create(context).setMarkdown(textView, info)
        val builder = MaterialAlertDialogBuilder(context)
        builder.setView(dialogView)
        builder.setPositiveButton(context.getString(StringResources.close), ActionClickListener(null, 1))
        builder.create().show()
      }
      7 -> {
        val spreadView = source as SpreadView
        val bottomSheetDialog = argument as com.google.android.material.bottomsheet.BottomSheetDialog
        // Ordinal 0 goes to the subscribe graph and 1 to the reading graph; any other state skips
        // navigation.
        val number: Number? = when (spreadView.bralaRiaState.ordinal) {
          0 -> ResourceIds.action_spreadView_to_nav_graph_ai_subscribe
          1 -> ResourceIds.action_spreadView_to_nav_graph_ai_reading
          else -> null
        }
        if (number != null) {
          val intValue = number.toInt()
          val bundle = Bundle()
          // spread!! throws if no spread is set while a target was chosen.
          bundle.putLong("spreadID", spreadView.spread!!.timestampId)
          bundle.putSerializable("cartomancy", spreadView.spread!!.cartomancy)
          spreadView.safeNavController.navigate(intValue, bundle)
        }
        // The sheet is dismissed in every state, including when nothing was navigated to.
        bottomSheetDialog.dismiss()
      }
      else -> {
        val spreadView = source as SpreadView
        val manager = argument as DeckManager
        val bundle = Bundle()
        bundle.putInt("deckID", manager.deck.id)
        // The card id comes from the clicked view's tag, which must hold an Int; a null view or
        // another tag type throws.
        val tag = v!!.tag
        bundle.putInt("cardID", tag as Int)
        spreadView.safeNavController.navigate(ResourceIds.action_spreadView_to_nav_graph_card_guide, bundle)
      }
    }
  }
}
