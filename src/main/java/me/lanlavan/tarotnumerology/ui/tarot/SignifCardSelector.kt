/*
 * Shows every card of one deck in a scrolling list so the user can pick a significator. Navigation
 * arguments supply the deck ID and a card number; the card number is kept in mode, and the deck is
 * resolved through DeckManager. Suits are loaded on demand, each suit's cards are sorted and
 * wrapped as CardItem rows in a FastAdapter, and clicks go to an ItemClickListener that is handed
 * this fragment. The context saved in onAttach is what onCreateView relies on, since attach always
 * comes before view creation.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.deck.binding.SpreadsListBinding
import app.resources2.LayoutIds
import app.spread.SignifCardSelectorArgs
import app.tarot.adapter.CardItem
import bralaria.ItemClickListener
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import app.core.SortComparator
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import databinding.ViewDataBinding
import listitems.ListItem
import me.lanlavan.tarotnumerology.tarot.DeckManager

class SignifCardSelector : Fragment() {
    private lateinit var rootView: View
    private lateinit var safeContext: Context
    lateinit var safeNavController: NavController
    private lateinit var binding: SpreadsListBinding

    lateinit var deckManager: DeckManager

    /**
     * Public JVM field rather than a property with accessors; it is overwritten from the cardNum
     * argument every time the view is created.
     */
    @JvmField var mode = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        safeNavController = findNavController()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_signif_card_selector, container, false, null)
        rootView = binding.root


        val toolbarHost = activity as? ToolbarHost
        toolbarHost?.supportActionBar?.setTitle("Significator Selector")

        val args = navArgs<SignifCardSelectorArgs>().value
        val deckId = args.deckID
        mode = args.cardNum
        deckManager = DeckManager.getInstance(safeContext, deckId)
        val spreadListModel = ItemAdapter<ListItem>()
        val spreadListAdapter = FastAdapter.with(spreadListModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = spreadListAdapter

        // Make sure the deck's suits are loaded before listing their cards
        if (deckManager.suits.isNullOrEmpty()) {
            deckManager.loadSuits()
        }


        // Rows come out grouped by suit in the map's iteration order, with each suit's cards
        // sorted by the comparator before being appended.
        deckManager.suits.forEach { suitID, suit ->

            suit.cards.values.sortedWith(SortComparator(20)).forEach { card ->
                val cardItem = CardItem(deckManager.deck.id, card)
                spreadListModel.add(cardItem)
            }

        }
        spreadListAdapter.addEventHook(ItemClickListener(this, 11))

        return binding.root
    }
}
