/*
 * Lets the user edit one suit of a user deck: it lists the suit's cards, lets the suit be renamed,
 * and fills card images either by importing from another deck or by bulk-uploading picked images.
 * onCreateView resolves the deck and suit from the navigation arguments and builds the list, and
 * onResume and each finished image copy rebuild it through refreshCards. The bulk path runs from
 * the menu item to an info dialog, then the document picker, then uploadImages on a background
 * scope, then saveDeck on the main thread. saveDeck recomputes the suit and deck completion flags
 * and writes the deck out, and onDestroy cancels any upload still running.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import bralaria.ItemClickListener
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.support.v4.media.session.SessionPreferences
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dialogs.AlertDialogBuilder
import app.tarot.adapter.CardItem
import compat.AlertDialogParams
import androidx.appcompat.app.AlertDialog as PopupDialog
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import app.core.ActionClickListener
import app.core.SortComparator
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listitems.ListItem
import me.lanlavan.tarotnumerology.tarot.Card
import me.lanlavan.tarotnumerology.tarot.DeckLibrary
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.Suit
import app.navigation.safeNavigate as navigateSafely
import app.resources2.LayoutIds
import app.resources2.MenuIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import app.spread.DeckSuitComparator
import app.spread.DeckSuitEditorArgs
import java.io.File

class DeckSuitEditor : Fragment() {

    /**
     * Read from the navigation arguments in onCreateView and sent along when opening the card
     * selector for an import.
     */
    var deckId: Int = 0
    /**
     * Key of the edited suit, used to look up its cards in deckManager.suits and its entry in
     * deck.suits; it stays -1 until onCreateView reads the arguments.
     */
    var suitId: Int = -1
    /**
     * Kept so onDestroy can cancel a running bulk upload along with its per-image child jobs.
     */
    var uploadJob: Job? = null

    /**
     * Captured in onAttach so the background upload coroutines can use it as well as the view
     * code.
     */
    lateinit var safeContext: Context
    lateinit var safeNavController: NavController
    lateinit var rootView: RelativeLayout
    lateinit var deckManager: DeckManager
    /**
     * Holds the dialog made by showUploadProgress(true) so that showUploadProgress(false) can
     * dismiss it; it is null until the first upload.
     */
    var progressDialog: PopupDialog? = null
    /**
     * Stays uninitialized when onCreateView returns early because the suit cannot be found;
     * refreshCards avoids touching it then by checking itemAdapter.
     */
    lateinit var suitCards: Suit

    lateinit var recyclerView: RecyclerView
    lateinit var fastAdapter: FastAdapter<ListItem>
    lateinit var itemAdapter: ItemAdapter<ListItem>

    /**
     * Registered in onCreate because result launchers must be registered before the fragment is
     * started.
     */
    lateinit var fileLauncher: ActivityResultLauncher<Array<String>>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        safeNavController = findNavController()

        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)

        registerForActivityResult(
            ActivityResultContracts.GetMultipleContents()
        ) { images: List<@JvmSuppressWildcards Uri> ->

        }

        fileLauncher = registerForActivityResult(
            ActivityResultContracts.OpenMultipleDocuments()
        ) { uris: List<@JvmSuppressWildcards Uri> ->
            showUploadProgress(true)
            // The dialog is shown before the job starts, and the job itself dismisses it once
            // every copy has finished.
            uploadJob = uploadImages(uris)
        }
    }

    /**
     * Pairs the picked images, sorted by file name and then by the number the name starts with,
     * with the suit's cards in order, and copies each image over its card's image file.
     */
    fun uploadImages(uris: List<Uri>): Job {
            // work through the picked images in the background, refreshing the list as each one is done
            return CoroutineScope(Dispatchers.IO).launch {
                // sortedWith is stable, so the second comparator decides the final order and the
                // first only orders images that the second ranks equal.
                val sortedUris = uris.sortedWith(DeckSuitComparator(this@DeckSuitEditor, 0)).sortedWith(DeckSuitComparator(this@DeckSuitEditor, 1))
                // zip stops at the shorter list: with 10 images and 14 cards, only the first 10
                // cards get images, and with more images than cards the extras are dropped. Cards
                // are ordered with the same comparator refreshCards uses, so the n-th image lands
                // on the n-th card shown.
                val jobs = sortedUris.zip(suitCards.cards.values.sortedWith(SortComparator(19))).map { (uri, card) ->
                    launch {
                        // When the provider returns no stream, the card is skipped and its
                        // existing file kept; otherwise the card's image file in the deck
                        // directory is overwritten.
                        safeContext.contentResolver.openInputStream(uri)?.use { input ->
                            File(deckManager.deckDirectory, card.imageFile).outputStream().use { input.copyTo(it) }
                        }
                        // View changes must run on the main thread, and rebuilding after each copy
                        // shows cards updating one by one.
                        withContext(Dispatchers.Main) { refreshCards() }
                    }
                }
                // The child launches run concurrently on the IO pool; waiting for all of them
                // keeps saveDeck from checking completion before every file is written.
                jobs.joinAll()
                withContext(Dispatchers.Main) {
                    showUploadProgress(false)
                    saveDeck()
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(LayoutIds.fragment_deck_suit_editor, container, false) as RelativeLayout
        // Titles are set only when the host is an AppCompatActivity with an action bar, and this
        // generic title is replaced just below when the suit is found in deck.suits.
        val toolbarHost = if (activity !is ToolbarHost) null else (activity as ToolbarHost).supportActionBar
        toolbarHost?.setTitle("Deck Editor")
        val args: DeckSuitEditorArgs by navArgs()

        deckId = args.deckID
        deckManager = DeckManager.getInstance(safeContext, deckId)

        deckManager.deck.suits?.forEach { it ->
            if (it.id == args.suitID) {
                val actionbarhelper = if (activity !is ToolbarHost) null else (activity as ToolbarHost).supportActionBar
                actionbarhelper?.setTitle(it.title)
            }
        }

        suitId = args.suitID
        // When the suit map is empty or lacks this suit, the suits are reloaded once; if the suit
        // is still missing, the bare layout is returned with no list set up.
        if (deckManager.suits?.isEmpty() == true || deckManager.suits?.get(suitId) == null) {
            deckManager.loadSuits()
            if (deckManager.suits?.get(suitId) == null) return rootView
        }

        suitCards = deckManager.suits!![suitId]!!


        val suit = deckManager.deck.suits?.find { s -> s.id == suitId }
        if (suit != null) {
            // Flags are only raised here, never cleared, and the deck is saved only when a flag
            // flips to true, so opening an already complete suit writes nothing.
            if (!suit.complete) {
                suit.complete = deckManager.isUserDeckSuitComplete(suitId)
                if (suit.complete) DeckLibrary.saveUserDeckToDirectory(deckManager.deck, deckManager.deckDirectory!!)
            }
            // The deck's own flag is only checked when the suit is present in deck.suits.
            if (!deckManager.deck.complete) {
                deckManager.deck.complete = deckManager.isUserDeckComplete()
                if (deckManager.deck.complete) DeckLibrary.saveUserDeckToDirectory(deckManager.deck, deckManager.deckDirectory!!)
            }
        }

        val suitFromDeck = deckManager.deck.suits?.find { s -> s.id == suitId }
        val nameInput = rootView.findViewById<EditText>(ResourceIds.userSuitName)!!
        nameInput.setText(suitFromDeck?.title)
        nameInput.setOnEditorActionListener(SuitNameEditListener(this, suitFromDeck, nameInput))

        recyclerView = rootView.findViewById(ResourceIds.list)
        itemAdapter = ItemAdapter()

        // init the fastadapter
        fastAdapter = FastAdapter.with(itemAdapter)

        // handle clicks on the card items
        fastAdapter.addEventHook(ItemClickListener(this, 8))

        //set the layout manager
        recyclerView.layoutManager = LinearLayoutManager(context)

        // set our adapters to the RecyclerView
        recyclerView.adapter = fastAdapter

        // Display information dialog
        val sharedPrefs = SessionPreferences.sharedPreferences
        // A missing set, as on first use, and a set without this key both mean the guide has not
        // been acknowledged yet.
        val flags = sharedPrefs.getStringSet("oneTimeEvents", null)
        if (flags == null || !flags.contains("oneTimePromptDeckEditorSuitGuide")) {
            val alertDialogBuilder = AlertDialogBuilder(safeContext)
            val dialogParams = alertDialogBuilder.params as AlertDialogParams
            dialogParams.title = "Quick Install"
            dialogParams.message = "Adding each card individually is time consuming.\n\nLook for the 3 dot menu option top right and select \"Upload & Sort All Images\" for fast card image uploading"
            // Marking the event is tied to the OK button, so the guide reappears on later visits
            // until OK is pressed.
            alertDialogBuilder.setPositiveButton(safeContext.getString(StringResources.ok), ActionClickListener({ SessionPreferences.markOneTimeEventShown("oneTimePromptDeckEditorSuitGuide") }, 0))
            alertDialogBuilder.create().show()
        }

        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)

        menuInflater.inflate(MenuIds.options_menu_deck_suit_editor, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Set to true for the two items handled here; any other item is passed to the base class.
        var rc = false
        when {

            item.itemId == ResourceIds.action_import_from_other_deck -> {
                val args = Bundle()
                args.putBoolean("suitOnly", true )
                args.putInt("deckID",  deckId)
                safeNavController.navigateSafely(ResourceIds.action_deckSuitEditor_to_deckCardSelector, args)
                rc = true
            }

            item.itemId == ResourceIds.action_bulk_upload_sort -> {

                val ctx = safeContext
                val title = getString(StringResources.bulk_image_upload)
                val message = getString(StringResources.bulk_image_upload_info)
                val builder = AlertDialogBuilder(ctx)
                val dialogParams = builder.params as AlertDialogParams
                dialogParams.title = title
                dialogParams.message = message
                builder.setPositiveButton(ctx.getString(StringResources.ok), ActionClickListener({ fileLauncher.launch(arrayOf("image/*")) }, 0))
                builder.create().show()
                rc = true
            }

            else -> rc = super.onOptionsItemSelected(item)

        }


        return rc
    }



    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the parent job also cancels every per-image child launched inside it.
        uploadJob?.cancel(null)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume picks up image changes made while another screen was shown.
        refreshCards()
    }

    fun refreshCards() {
        // Nothing to show when the view was returned before the card list was set up.
        if (!::itemAdapter.isInitialized) return
        itemAdapter.clear()

        // sort suit cards
        for (card in suitCards.cards.values.sortedWith(SortComparator(19))) {
            // Each item gets the loaded deck's id, and this local shadows the deckId field.
            val deckId = deckManager.deck.id
            itemAdapter.add( CardItem(deckId, card) )
        }
        // Because the list was cleared and refilled, the whole data set is flagged as changed.
        fastAdapter.notifyAdapterDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The observer is bound to viewLifecycleOwner, so it is removed with the view and added
        // again when a new view is created.
        safeNavController.currentBackStackEntry?.savedStateHandle?.run {
            // A "deckId,suitId" chosen in the card selector imports that suit's images, then
            // the card list is rebuilt.
            getLiveData<String>("selection").observe(viewLifecycleOwner, DeckSuitEditorOnViewCreated(this@DeckSuitEditor)::invoke)
        }
    }

    fun showUploadProgress(show: Boolean) {
        if (show) {
            val progressBar = ProgressBar(rootView.context)
            (progressBar.parent as ViewGroup?)?.removeView(progressBar)
            // The dialog holds the new progress bar as its view and stays up until
            // showUploadProgress(false) dismisses it.
            progressDialog = AlertDialogBuilder(rootView.context).run {
                val dialogParams = params as AlertDialogParams
                dialogParams.title = getString(StringResources.images_are_being_uploaded)
                dialogParams.message = getString(StringResources.this_may_take_some_time_so_please_be_patient)
                dialogParams.view = progressBar
                create()
            }
            progressDialog!!.show()
        } else {
            // With no earlier show, progressDialog is null and nothing happens.
            progressDialog?.dismiss()
        }
    }

    fun saveDeck() {
        // flag suit complete but check deck; the suits are read again when a copy from another
        // deck has switched decks and cleared them
        deckManager.loadSuits()
        val suit = deckManager.deck.suits?.find { s -> s.id == suitId }
        // The suit and deck flags are both recomputed, and the deck is saved either way.
        suit?.complete = deckManager.isUserDeckSuitComplete(suitId)
        val deck = deckManager.deck
        deck.complete = deckManager.isUserDeckComplete()
        // The toast appears whenever the deck ends up complete, even if it already was before this
        // save.
        if ( deck.complete ) Toast.makeText(safeContext, getString(StringResources.this_deck_is_now_ready_to_use), Toast.LENGTH_LONG).show()
        // This throws if the deck manager has no deck directory.
        DeckLibrary.saveUserDeckToDirectory( deck, deckManager.deckDirectory!! )

    }

    /**
     * Returns the provider's display name for the uri, or null when the query gives no cursor or
     * no rows. getColumnIndexOrThrow throws if that column is absent, and use closes the cursor,
     * doing nothing when it is null.
     */
    fun getFileName(uri: Uri): String? {
        var result: String? = null
        safeContext.contentResolver.query(uri, null, null, null, null).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                result = cursor.getString(nameIndex)
            }
        }

        return result
    }
}
