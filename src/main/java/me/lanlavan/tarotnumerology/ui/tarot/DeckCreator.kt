/*
 * Lists the user's own decks and lets the user switch the list into an edit mode or go on to
 * create a new deck. The lifecycle callbacks run in order: onAttach keeps the context, onCreate
 * takes the nav controller and requests an options menu, onCreateView binds the RecyclerView to
 * the FastAdapter, and onResume rebuilds the rows from DeckLibrary each time the screen returns.
 * The edit action swaps each matching row between UserDeckItem and UserDeckEditItem and copies
 * name, status, cover file and tag across. A non-pro user who has at least one deck gets the
 * subscribe sheet on resume, and a false result from it opens an explanatory dialog.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import bralaria.ItemClickListener
import app.core.SortComparator
import compat.AlertDialogParams
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import app.tarot.adapter.UserDeckListener as CreateNewListener
import app.tarot.adapter.UserDeckEditItem
import app.tarot.adapter.UserDeckItem
import dialogs.AlertDialogBuilder
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.utils.BillingUtils as PurchaseManager
import me.lanlavan.tarotnumerology.utils.UserAccount
import listitems.ListItem
import app.navigation.safeNavigate as navigateSafely
import me.lanlavan.tarotnumerology.R
import preferences.AppPreferences
import android.content.Context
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
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.File

class DeckCreator : Fragment(), CreateNewListener {

    /**
     * The rows live in items, and adapter wraps items and is what the RecyclerView receives, so
     * changes made through items reach the screen through adapter.
     */
    val items = ItemAdapter<ListItem>()
    val adapter = FastAdapter.with(items)
    /**
     * Assigned in onCreate, so any navigation before onCreate would throw because the property is
     * lateinit.
     */
    lateinit var safeNavController: NavController
    var editMode = false
    lateinit var recyclerView: RecyclerView
    /**
     * Kept from onAttach so DeckLibrary, the preferences check and the dialog all get a non-null
     * Context.
     */
    lateinit var safeContext: Context
    /**
     * Assigned when the menu is inflated, and onOptionsItemSelected uses it only after the user
     * has picked a menu item from that menu.
     */
    lateinit var editButton: MenuItem

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.safeContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        safeNavController = findNavController()
        // Without this call, onCreateOptionsMenu is not invoked for this fragment and editButton
        // stays unset.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_toolbar_deck_creator, menu)
        editButton = menu.findItem(R.id.action_edit)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit -> {
                editMode = !editMode
                // Swap the list items between their normal and editable forms
                if (editMode) {
                    editButton.setIcon(R.drawable.ic_done)
                    // Each edit row receives this fragment as its listener. Rows that are not
                    // UserDeckItem map to null and are dropped, so three deck rows plus one other
                    // row become three edit rows.
                    items.set(items.adapterItems.map { it ->
                        (it as? UserDeckItem)?.let {
                            UserDeckEditItem(this).apply {
                                name = it.name
                                status = it.status
                                coverFile = it.coverFile
                                tag = it.tag
                            }
                        }
                    }.filterNotNull())
                } else {
                    editButton.setIcon(R.drawable.ic_edit)
                    // This is the reverse copy, with the same four fields, so toggling twice gives
                    // back the same decks in the same order.
                    items.set(items.adapterItems.map { it ->
                        (it as? UserDeckEditItem)?.let {
                            UserDeckItem().also { item ->
                                item.name = it.name
                                item.status = it.status
                                item.coverFile = it.coverFile
                                item.tag = it.tag
                            }
                        }
                    }.filterNotNull())
                }
                // Returning true marks the event as handled, so the superclass never sees it.
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        (activity as? ToolbarHost)?.supportActionBar?.setTitle(getString(R.string.deck_creator))

        val view = inflater.inflate(R.layout.fragment_deck_creator, container, false)
        view.findViewById<FloatingActionButton>(R.id.deck_creator_fab).setOnClickListener(TarotButtonClickHandler(this, 3))
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        adapter.addEventHook(ItemClickListener(this, 6))

        return view
    }

    override fun onResume() {
        super.onResume()

        val comparator = SortComparator(15)
        // Each user deck becomes a row with its title as the name, localized complete or
        // incomplete text as the status, the box cover resolved inside the deck's directory and
        // the deck id as the tag. For example, directory decks/a and boxCover cover.png give
        // decks/a/cover.png.
        DeckLibrary.getInstance(safeContext).userDecksList.values.map {
            UserDeckItem().also { it2 ->
                it2.name = it.title
                it2.status = if (it.complete) getString(R.string.complete) else getString(R.string.incomplete)
                it2.coverFile = File(it.directory, it.boxCover)
                it2.tag = it.id
            }
        }.sortedWith(comparator).run {
            // Cleared even when no deck is left, so deleted decks leave the list.
            items.clear()
            items.add(this)
            // The whole data set is announced as changed because every row was replaced.
            adapter.notifyAdapterDataSetChanged()
            // The subscribe prompt appears only when at least one deck exists and the user is not
            // pro.
            if (isNotEmpty()) {
                if (!AppPreferences.isProUser(safeContext)) {
                    PurchaseManager.getInstance(safeContext).showSubscribeSheet(requireActivity()) {
                        if (!it) {
                            val title = getString(R.string.purchasing_unavailable)
                            val message =
                                getString(R.string.check_your_play_account_billing) + "\n\n" + getString(R.string.deck_creator_pro_subscription_notice)
                            AlertDialogBuilder(safeContext).also {
                                // The builder's params are cast in order to set the title and
                                // message, so a params object of any other type would throw
                                // ClassCastException here.
                                val params = it.params as AlertDialogParams
                                params.title = title
                                params.message = message
                                // Tapping OK still goes on to deck creation.
                                it.setPositiveButton(safeContext.getString(R.string.ok)) { _, _ -> navigateToCreateNew() }
                                it.create().show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives other code a public entry that ends in the same navigation.
     */
    fun createDeck() = navigateToCreateNew()

    /**
     * Both createDeck and listener callbacks end up here, going through the safe navigate helper
     * with no arguments bundle.
     */
    override fun navigateToCreateNew() {
        safeNavController.navigateSafely(R.id.action_deckCreator_to_deckCreateNew, null)
    }
}
