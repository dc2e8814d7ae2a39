/*
 * Shows the deck shop as a list of store decks that are not yet installed, ordered or filtered
 * from the toolbar menu. onCreateView gets the shared DeckStore and DeckLibrary, applies the
 * best-seller order and calls loadProducts. loadProducts rebuilds the RecyclerView adapter from
 * deckStore.sortedList. Each menu choice moves the check mark, applies a store sort and reloads;
 * the genre, cartomancy and artist choices first ask for a value in a dialog. Since the rows are
 * read from the store, a sort has to run before loadProducts for a new order to show.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.deck.binding.GameListBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import databinding.ViewDataBinding
import listitems.ListItem
import app.tarot.adapter.DeckProductItem
import bralaria.ItemClickListener
import app.resources2.LayoutIds
import app.resources2.MenuIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import dialogs.AlertDialogBuilder
import compat.AlertDialogParams
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.DeckStore

class DeckProductsList : Fragment() {
    lateinit var binding: GameListBinding
    lateinit var safeNavController: NavController
    lateinit var deckLibrary: DeckLibrary
    lateinit var deckStore: DeckStore
    /**
     * The menu item that currently shows the check mark, kept so the next selection can clear it
     * by hand.
     */
    var selectedMenuItem: MenuItem? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // The layout is inflated through the generic data-binding entry point and then cast, so a
        // layout whose binding is not a GameListBinding fails here with a ClassCastException.
        binding = ViewDataBinding.inflateInternal(
            inflater, LayoutIds.fragment_deck_products_list, container, false, null
        ) as GameListBinding

        (activity as? ToolbarHost)?.supportActionBar?.setTitle(getString(StringResources.deck_shop))

        // Both fields have to be set before loadProducts below reads them.
        deckStore = DeckStore.getInstance(requireContext())
        deckLibrary = DeckLibrary.getInstance(requireContext())
        // Best-sellers is the starting order, matching the item that onCreateOptionsMenu marks as
        // checked.
        deckStore.sortDeckProductsBySalesRank()

        loadProducts()

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        safeNavController = findNavController()
        // Without this call the fragment gets no onCreateOptionsMenu or onOptionsItemSelected
        // callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.menu_toolbar_deck_store, menu)
        // The best-seller order is applied again each time the menu is built, so the store order
        // agrees with the item checked below; the list itself is not reloaded here.
        deckStore.sortDeckProductsBySalesRank()

        // findItem returns null if the inflated menu has no such id; then nothing is checked and
        // selectedMenuItem stays null.
        val menuItem: MenuItem? = menu.findItem(ResourceIds.deck_store_filter_menu_best_sellers)
        selectedMenuItem = menuItem
        menuItem?.isChecked = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every branch follows the same steps: uncheck the previous item, check and record the
        // tapped one, then sort and reload. Ids not matched here go to the superclass.
        when (item.itemId) {
            ResourceIds.deck_store_filter_menu_best_sellers -> {
                selectedMenuItem?.isChecked = false
                item.isChecked = true
                selectedMenuItem = item
                deckStore.sortDeckProductsBySalesRank()
                loadProducts()
                return true
            }
            ResourceIds.deck_store_filter_menu_newest -> {
                selectedMenuItem?.isChecked = false
                item.isChecked = true
                selectedMenuItem = item
                deckStore.sortDeckProductsByNewest()
                loadProducts()
                return true
            }
            ResourceIds.deck_store_filter_menu_free_only -> {
                selectedMenuItem?.isChecked = false
                item.isChecked = true
                selectedMenuItem = item
                deckStore.sortDeckProductsFreeOnly()
                loadProducts()
                return true
            }
            ResourceIds.deck_store_filter_menu_genre -> {
                selectedMenuItem?.isChecked = false
                item.isChecked = true
                selectedMenuItem = item
                val context = requireContext()
                // Genre names are the values of the store's genres map, copied to a list so the
                // dialog's index maps straight into it.
                val genres = deckStore.genres.values.toList()

                val onGenrePicked: (String?) -> Unit = { genre ->
                    if (genre != null) {
                        // Cancel passes null, which skips the genre sort but still reloads, so the
                        // previous order stays while the genre item remains checked.
                        deckStore.sortDeckProductsByGenre(genre)
                    }
                    loadProducts()
                }
                val builder = AlertDialogBuilder(context)
                (builder.params as AlertDialogParams).title = "Pick a Genre"
                builder.setItems(genres.toTypedArray()) { _, which -> onGenrePicked(genres[which]) }
                builder.setNegativeButton(context.getString(StringResources.cancel)) { _, _ -> onGenrePicked(null) }
                builder.create().show()
                return true
            }
            ResourceIds.deck_store_filter_menu_cartomancy -> {
                selectedMenuItem?.isChecked = false
                item.isChecked = true
                selectedMenuItem = item
                val context = requireContext()
                val title = getString(StringResources.choose_cartomancy)
                // The options are the display names of every TarotDeckCartomancyType entry, in
                // declaration order.
                val cartomancies = TarotDeckCartomancyType.entries.map { it.displayName }

                // Unlike the genre case, the null that Cancel sends is passed to the store's
                // cartomancy sort as it is.
                val onCartomancyPicked: (String?) -> Unit = { cartomancy ->
                    deckStore.sortDeckProductsByCartomancy(cartomancy)
                    loadProducts()
                }
                val builder = AlertDialogBuilder(context)
                (builder.params as AlertDialogParams).title = title
                builder.setItems(cartomancies.toTypedArray()) { _, which -> onCartomancyPicked(cartomancies[which]) }
                builder.setNegativeButton(context.getString(StringResources.cancel)) { _, _ -> onCartomancyPicked(null) }
                builder.create().show()
                return true
            }
            ResourceIds.deck_store_filter_menu_artist -> {
                selectedMenuItem?.isChecked = false
                item.isChecked = true
                selectedMenuItem = item
                val context = requireContext()
                val title = getString(StringResources.select_an_artist)
                val artists = deckStore.artists.toList()

                // As with cartomancy, Cancel sends null straight to the artist sort before the
                // reload.
                val onArtistPicked: (String?) -> Unit = { artist ->
                    deckStore.sortDeckProductsByArtist(artist)
                    loadProducts()
                }
                val builder = AlertDialogBuilder(context)
                (builder.params as AlertDialogParams).title = title
                builder.setItems(artists.toTypedArray()) { _, which -> onArtistPicked(artists[which]) }
                builder.setNegativeButton(context.getString(StringResources.cancel)) { _, _ -> onArtistPicked(null) }
                builder.create().show()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a new ItemAdapter and FastAdapter on every call and swaps them into the RecyclerView,
     * so the list is replaced rather than updated. Decks whose deckID is a key in
     * deckLibrary.installedList are skipped. If sortedList is null, the list is left empty.
     */
    fun loadProducts() {
        val dataSource = ItemAdapter<ListItem>()
        val adapter = FastAdapter.with(dataSource)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        deckStore.sortedList?.let { decks ->
            for (deck in decks) {
                if (deckLibrary.installedList.containsKey(deck.deckID)) continue
                // paid decks are only listed once their store details are available
                if (deck.free || deck.product?.productId?.isNotEmpty() == true) {
                    dataSource.add(DeckProductItem(deck))
                }
            }
        }

        // a tap on a deck opens its product page
        adapter.addEventHook(ItemClickListener(this, 7))

        // Any item click reloads the whole list and returns true to mark the click as handled.
        adapter.onClickListener = { _, _, _, _ ->
            loadProducts()
            true
        }
    }
}
