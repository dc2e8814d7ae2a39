/*
 * Lists the installed decks under one header per cartomancy type, leaving out the deck whose id
 * came in the navigation arguments, and hands taps to DeckSelectionHandler. The nav controller is
 * stored in onCreate, before onCreateView runs and before any tap can reach returnSelection.
 * returnSelection writes a comma-joined string under the key "selection" into the previous back
 * stack entry's saved state and then pops this screen, so the caller reads the result when it
 * comes back to the front.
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

import app.deck.binding.SpreadListBinding as FragmentDeckCardSelectorBinding
import app.resources2.LayoutIds
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import databinding.ViewDataBinding
import app.spread.DeckCardSelectorArgs
import app.spread.DeckSelectionHandler
import listitems.ListItem
import rows.SectionHeaderItem as CategoryHeaderItem
import app.tarot.adapter.InstalledDeckItem
import androidx.appcompat.app.AppCompatActivity as ToolbarHost

import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.DeckManager

class DeckCardSelector : Fragment() {
    lateinit var binding: FragmentDeckCardSelectorBinding
    lateinit var rootView: View
    lateinit var safeNavController: NavController
    @JvmField var deckManager: DeckManager? = null
    /**
     * Compared with library deck indexes while the list is built; it holds the deckID argument.
     */
    var excludedDeckIndex = 0
    @JvmField var multiSelect: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        safeNavController = findNavController()
        this.setHasOptionsMenu(true)
    }

    /**
     * Example: deckId 2, localIndex 5 and no second index give "2,5"; with a second index 7 it
     * gives "2,5,7".
     */
    fun returnSelection(deckId: Int, localIndex: Int, localIndex2: Int?) {
        val str = if (localIndex2 != null) {
            "$deckId,$localIndex,$localIndex2"
        } else {
            "$deckId,$localIndex"
        }
        // Stored before popping so the returning destination already finds it; with no previous
        // entry nothing is stored, but the pop still happens.
        safeNavController.previousBackStackEntry?.savedStateHandle?.set("selection", str)
        safeNavController.popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_deck_card_selector, container, false, null)

        rootView = binding.root
        (activity as? ToolbarHost)?.supportActionBar?.setTitle("Card Selector")
        val args: DeckCardSelectorArgs by navArgs()
        // 1) Grab “multiSelect” from args
        multiSelect = args.suitOnly
        // 2) Grab “deckId” that we exclude from the list
        excludedDeckIndex = args.deckID
        // 3) Build adapters
        val itemCollection = ItemAdapter<ListItem>()
        val fastAdapter = FastAdapter.with(itemCollection)
        // A new adapter is built on each onCreateView, so recreating the view refills the list
        // from the library.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = fastAdapter

        val installedDeckLibrary = DeckLibrary.getInstance(requireContext())
        // 4) One header per cartomancy type, followed by its installed decks
        for ((type, deckIndexes) in installedDeckLibrary.cartomancyList) {
            // Each type is added as a header even if all its decks are excluded.
            itemCollection.add(CategoryHeaderItem(type.toString()))
            for (deckIndex in deckIndexes) {
                // Example: excluded index 3 with indexes [1, 3, 4] adds decks 1 and 4.
                if (deckIndex != excludedDeckIndex) {
                    // Throws if an index in cartomancyList has no entry in installedList.
                    val deck = installedDeckLibrary.installedList[deckIndex]!!
                    itemCollection.add(InstalledDeckItem(deck, true))
                }
            }
        }
        // 5) Single callback that handles whichever item was tapped
        fastAdapter.addEventHook(
            DeckSelectionHandler(this)
        )
        return binding.root
    }
}
