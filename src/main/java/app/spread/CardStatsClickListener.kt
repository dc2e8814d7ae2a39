/*
 * Sends a tap on a card stats row to the card guide screen. onBind hands the hook a view only for
 * CardStatsHolder rows, so other row types never reach onClick, which packs the deck and card ids
 * into a Bundle and navigates through the list fragment's NavController.
 */
package app.spread

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import listitems.ListItem
import resources2.IdResources as ResourceIds
import app.tarot.adapter.CardStatsHolder
import app.tarot.adapter.CardStatsItem
import kotlin.jvm.internal.Ref
import me.lanlavan.tarotnumerology.ui.tarot.CardStatsList

/**
 * Click listener to go to the card guide from the card stats list.
 */
class CardStatsClickListener (
    val cardStats: CardStatsList,
    val deckIdRef: Ref.IntRef
) : ClickEventHook<ListItem>() {
    override fun onBind(holder: RecyclerView.ViewHolder): View? {
        // Returning null leaves rows of other holder types without this click hook.
        if (holder is CardStatsHolder == false) return null
        return holder.itemView
    }

    override fun onClick(view: View, position: Int, adapter: FastAdapter<ListItem>, item: ListItem) {
        val cardStatsItem = item as CardStatsItem
        // The card id comes from the clicked view's tag; a missing or non-Int tag sends 0.
        val cardID: Int = view.tag as? Int ?: 0

        // Navigation arguments for the card guide
        val bundle = Bundle()

        // The deck id is read from the shared IntRef at click time, so a value set after
        // construction is used.
        bundle.putInt("deckID", deckIdRef.element)
        bundle.putInt("cardID", cardID)

        val actionCardStatsListToGuide = ResourceIds.action_cardStatsList_to_nav_graph_card_guide

        cardStats.findNavController().navigate(actionCardStatsListToGuide, bundle)
    }
}
