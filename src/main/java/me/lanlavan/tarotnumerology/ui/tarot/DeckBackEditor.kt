/*
 * Shows the card backs of the deck whose id arrives in the navigation arguments and lets other
 * handlers add or remove them through its public fields. onAttach stores the context first, then
 * onCreateView reads the deck id, fetches its DeckManager, wires the add button and calls
 * reloadCardBacks. reloadCardBacks rebuilds the list from scratch on every call, moves nextBackId
 * past the highest existing id and replaces the swipe helper. Handlers such as CardBackNameHandler
 * take nextBackId, save the deck and call reloadCardBacks again to show the result.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import app.resources2.LayoutIds
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import app.spread.CardBackSwipeCallback
import app.spread.DeckBackEditorArgs
import listitems.ListItem
import bralaria.ItemClickListener
import app.tarot.adapter.CardBackItem
import resources2.IdResources as ResourceIds
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import me.lanlavan.tarotnumerology.ui.tarot.ImagePickerResultCallback as BackImageResultCallback

import me.lanlavan.tarotnumerology.tarot.DeckManager

class DeckBackEditor : Fragment() {
    lateinit var list: RecyclerView
    lateinit var rootView: RelativeLayout
    lateinit var deckManager: DeckManager
    lateinit var safeContext: Context
    lateinit var fab: FloatingActionButton
    private var swipeHelper: ItemTouchHelper? = null
    @JvmField
    var deckId: Int = 0
    @JvmField
    var nextBackId: Int = 1
    /**
     * Registering in a property initializer runs during construction, before the fragment is
     * created, which the Activity Result API requires.
     */
    val startForBackImageResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        BackImageResultCallback(this, 0)
    )

    fun reloadCardBacks() {
        val itemCollection = ItemAdapter<ListItem>()
        val adapter = FastAdapter.with(itemCollection)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // The manager is fetched again on each reload, and the loop below reads its deck.
        deckManager = DeckManager.getInstance(safeContext, deckId)

        val backs = deckManager.deck.cardBacks
        // With no backs the list stays empty and nextBackId keeps its value.
        if (backs != null) {
            for (cardBack in backs) {
                // Keep the next id above every existing back
                if (cardBack.id >= nextBackId) {
                    // Example: with backs of ids 1 and 4, nextBackId ends at 5.
                    nextBackId = cardBack.id + 1
                }
                itemCollection.add(CardBackItem(deckId, cardBack))
            }
        }

        adapter.addEventHook(ItemClickListener(this, 3))

        // Swipe handling for the card back list; the previous reload's helper is detached first
        swipeHelper?.attachToRecyclerView(null)
        swipeHelper = ItemTouchHelper(CardBackSwipeCallback(this, itemCollection))
        swipeHelper?.attachToRecyclerView(list)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreateView, so safeContext is set before onCreateView and
        // reloadCardBacks read it.
        safeContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findNavController()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(LayoutIds.fragment_deck_back_editor, container, false) as RelativeLayout
        list = rootView.findViewById<RecyclerView>(ResourceIds.list)
        (activity as? ToolbarHost)?.supportActionBar?.setTitle("Card Back Editor")
        val args: DeckBackEditorArgs by navArgs()
        // deckId has to be assigned before the two lines below, because both read it.
        deckId = args.deckID
        deckManager = DeckManager.getInstance(safeContext, deckId)
        fab = rootView.findViewById(ResourceIds.deck_back_creator_fab)
        // Made visible again because the donor-deck path hides it.
        fab.visibility = View.VISIBLE
        fab.setOnClickListener(TarotButtonClickHandler(this, 0))
        reloadCardBacks()

        return rootView
    }
}
