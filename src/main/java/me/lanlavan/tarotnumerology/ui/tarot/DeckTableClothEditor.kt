/*
 * Lists a deck's table cloths and lets the user add or remove them. onCreateView checks that the
 * layout has the FAB and the list, reads the deck id from the navigation arguments and loads the
 * cloths through DeckManager. The FAB opens a four-choice dialog handled by onPicked. Three
 * choices navigate to an image or colour picker with clothID 0. The fourth replaces the list with
 * cloths from DeckLibrary.loadListOfTableCloths and hands them to TableClothImporter.
 * loadTableCloths rebuilds the adapter and the swipe helper on each call and raises nextClothId
 * above the highest cloth id it sees.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import app.deck.binding.RecyclerHolder
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import listitems.ListItem
import app.tarot.adapter.DonorTableClothItem
import app.tarot.adapter.TableClothItem
import app.navigation.safeNavigate
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import dialogs.AlertDialogBuilder
import compat.AlertDialogParams
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import app.spread.DeckTableClothEditorArgs
import app.spread.TableClothImporter
import app.spread.TableClothSwipeCallback
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.DeckManager

class DeckTableClothEditor : Fragment() {

    lateinit var binding: RecyclerHolder
    lateinit var rootView: RelativeLayout
    lateinit var safeNavController: NavController
    lateinit var deckManager: DeckManager
    lateinit var safeContext: Context
    /**
     * The swipe helper attached to the current list, kept so a reload can detach it before
     * attaching a new one.
     */
    private var swipeHelper: ItemTouchHelper? = null
    lateinit var fab: FloatingActionButton
    @JvmField
    var deckId: Int = 0
    /**
     * Kept one above the highest cloth id seen; for example, ids 3, 1 and 5 leave it at 6. It
     * starts at 1 when a deck has no cloths.
     */
    var nextClothId: Int = 1

    /**
     * Matches the chosen label against the same string resources used to build the FAB dialog, so
     * the two must stay in step. The null sent by Cancel matches no branch and does nothing.
     */
    val onPicked: (String?) -> Unit = { result ->
        if (result == getString(StringResources.tile_image)) {
            // Tile and full-screen images both go to the image picker and differ only in the
            // fullscreen flag.
            safeNavController.safeNavigate(
                ResourceIds.action_deckTableClothEditor_to_deckClothImagePicker,
                Bundle().apply {
                    putInt("deckID", deckId)
                    putInt("clothID", 0)
                    putBoolean("fullscreen", false)
                }
            )
        } else if (result == getString(StringResources.full_screen_image)) {
            safeNavController.safeNavigate(
                ResourceIds.action_deckTableClothEditor_to_deckClothImagePicker,
                Bundle().apply {
                    putInt("deckID", deckId)
                    putInt("clothID", 0)
                    putBoolean("fullscreen", true)
                }
            )
        } else if (result == getString(StringResources.solid_color)) {
            safeNavController.safeNavigate(
                ResourceIds.action_deckTableClothEditor_to_deckClothColorPicker,
                Bundle().apply {
                    putInt("deckID", deckId)
                    putInt("clothID", 0)
                }
            )
        } else if (result == getString(StringResources.from_another_deck)) {
            // hide the fab
            fab.visibility = View.GONE
            // load list of cloths for user to pick
            val dataSource = ItemAdapter<ListItem>()
            val adapter = FastAdapter.with(dataSource)
            val layoutManager = LinearLayoutManager(context)
            binding.recyclerView.layoutManager = layoutManager
            binding.recyclerView.adapter = adapter

            // The rows are built from this cloths list in its own order, and the same list is
            // given to TableClothImporter below.
            val cloths = DeckLibrary.getInstance(safeContext).loadListOfTableCloths(deckId)
            for (cloth in cloths) {
                dataSource.add(DonorTableClothItem(cloth))
            }

            adapter.addEventHook(TableClothImporter(this@DeckTableClothEditor, cloths))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreate and onCreateView, so safeContext is set by the time
        // DeckManager and the dialogs use it.
        safeContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_deck_table_cloth_editor, container, false)
        // every required child view has to be present in the inflated layout
        var missingId = ResourceIds.deck_table_cloth_create_fab
        if (view.findViewById<View>(missingId) as FloatingActionButton? != null) {
            missingId = ResourceIds.list
            val list = view.findViewById<View>(missingId) as RecyclerView?
            if (list != null) {
                // The cast assumes the layout root is a RelativeLayout; any other root type throws
                // a ClassCastException here.
                val root = view as RelativeLayout
                this.binding = RecyclerHolder(root, list)
                this.rootView = root
                (activity as? ToolbarHost)?.supportActionBar?.setTitle("Table Cloth Editor")

                // deckId has to be read before DeckManager is fetched and before onPicked builds
                // its navigation bundles.
                val args: DeckTableClothEditorArgs by navArgs()
                deckId = args.deckID
                deckManager = DeckManager.getInstance(safeContext, deckId)

                fab = rootView.findViewById(ResourceIds.deck_table_cloth_create_fab)

                fab.setOnClickListener {
                    val options = listOf(
                        getString(StringResources.from_another_deck),
                        getString(StringResources.solid_color),
                        getString(StringResources.tile_image),
                        getString(StringResources.full_screen_image)
                    )
                    val builder = AlertDialogBuilder(safeContext)
                    (builder.params as AlertDialogParams).title = "Add a new table cloth"
                    builder.setItems(options.toTypedArray()) { _, which -> onPicked(options[which]) }
                    builder.setNegativeButton(safeContext.getString(StringResources.cancel)) { _, _ -> onPicked(null) }
                    builder.create().show()
                }
                loadTableCloths()
                return rootView
            }
        }
        // Reached only when the FAB or the list is missing; getResourceName turns the id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        safeNavController = findNavController()
    }

    /**
     * Replaces the adapter on every call so the rows reflect the deck's current tableCloths, and
     * fetches DeckManager again for deckId. deckDirectory is asserted with !!, so a deck with
     * cloths but no directory throws here.
     */
    fun loadTableCloths() {
        val dataSource = ItemAdapter<ListItem>()
        val adapter = FastAdapter.with(dataSource)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        deckManager = DeckManager.getInstance(safeContext, deckId)

        val cloths = deckManager.deck.tableCloths
        if (cloths != null) {
            for (cloth in cloths) {
                if (cloth.id >= nextClothId) {
                    nextClothId = cloth.id + 1 //ids may not be in order
                }
                dataSource.add(
                    TableClothItem(
                        deckManager.deckDirectory!!, cloth
                    )
                )
            }
        }
        // Tapping a row only shows a hint anchored above the FAB; deletion is done through the
        // swipe callback.
        adapter.onClickListener = { _, _, _, _ ->
            Snackbar.make(rootView, "Swipe left/right to delete cloth", Snackbar.LENGTH_LONG).setAnchorView(fab).show()
            true
        }

        // The callback gets this call's dataSource, so swipes act on the rows just built.
        val swipeHandler = TableClothSwipeCallback(this, dataSource)
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        // The previous load's helper is detached, so only this list's helper handles swipes.
        swipeHelper?.attachToRecyclerView(null)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        swipeHelper = itemTouchHelper
    }
}
