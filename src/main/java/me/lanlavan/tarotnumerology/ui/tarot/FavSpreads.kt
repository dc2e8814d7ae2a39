/*
 * Shows the user's favourite spreads for the currently selected deck, with a header describing
 * that deck, and runs several one-off prompts. The list and the header are rebuilt in both
 * onCreateView and onResume. Each rebuild re-reads the selected deck from DeckManager, so a deck
 * changed elsewhere appears when the fragment resumes. A first-visit intro is posted with a delay
 * and cancelled when the view is destroyed. On resume, a pending flag in AppState triggers at most
 * one review or companion-app prompt, chosen by how long ago the app was installed.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.SessionPreferences as Prefs
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.jvm.internal.Ref

import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.FavoriteSpreadsContent
import me.lanlavan.tarotnumerology.utils.AppState

import app.deck.binding.FavSpreadsDeckBinding as FavSpreadsBinding
import app.resources2.LayoutIds
import app.tarot.adapter.SpreadItem as SpreadFormatItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.google.android.play.core.review.ReviewManagerFactory
import databinding.ViewDataBinding
import dialogs.AlertDialogBuilder
import listitems.ListItem
import me.lanlavan.tarotnumerology.utils.UserAccount
import app.review.ReviewFlowListener
import prefs.getEncryptedPreferences
import com.google.android.material.bottomsheet.BottomSheetDialog as BottomSheet
import app.spread.FavSpreadsClickListener
import app.spread.OnLayoutReadyListener
import store.StoreButtonClickListener
import androidx.appcompat.app.AppCompatActivity as ToolbarHost

import bralaria.ItemClickListener
import bralaria.ItemSwipeCallback

class FavSpreads : Fragment() {

    lateinit var deckManager: DeckManager
    private lateinit var binding: FavSpreadsBinding
    lateinit var navController: NavController
    lateinit var itemAdapter: ItemAdapter<ListItem>
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Assigned in onAttach, which runs before onCreate and onCreateView, so every later lifecycle
     * method can read it without a null check.
     */
    lateinit var safeContext: Context
    /**
     * Set only when the attaching context is a FragmentActivity, and cleared in onDetach.
     */
    private var hostActivity: FragmentActivity? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept so that each rebuild of the list can detach the previous helper first. Without this,
     * every resume would add another swipe handler to the same RecyclerView.
     */
    private var swipeHelper: ItemTouchHelper? = null
    private val introRunnable = Runnable {
        // Shows the first-visit intro; its OK button records it as seen
        FavSpreadsIntroRunnable(this).run()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
        if (context is FragmentActivity) {
            hostActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(safeContext)
        navController = findNavController()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_fav_spreads, container, false, null)

        // This must be assigned before setupSpreadList, which reads deckManager.deck.type.
        deckManager = DeckManager.getInstanceWithSelectedDeck(safeContext)

        // Set up the RecyclerView and Adapter
        setupSpreadList()
        // The fragment's view is still null here, because onCreateView has not returned yet. Only
        // the artist line, which is looked up through binding.root, is filled in now; the onResume
        // call completes the rest.
        updateDeckInfo()

        // Check if the intro has been shown
        val oneTimeEvents = Prefs.sharedPreferences
            .getStringSet("oneTimeEvents", null)
        // This stays false when the event set is missing, so a user with no stored events sees the
        // intro.
        var firstTimeUserFavSpreadsView = false

        if (oneTimeEvents != null) {
            firstTimeUserFavSpreadsView = oneTimeEvents.contains("oneTimeUserFirstFavSpreadsView")
        }

        if (!firstTimeUserFavSpreadsView) {
            // Posted after 1000 ms on the main looper; onDestroyView removes it if the view is
            // torn down first.
            handler.postDelayed(introRunnable, 1000L)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        handler.removeCallbacks(introRunnable)
    }

    override fun onDetach() {
        super.onDetach()
        hostActivity = null
    }

    override fun onResume() {
        super.onResume()
        // The first display runs this again right after onCreateView. The adapter and swipe helper
        // are replaced, not added to.
        setupSpreadList()
        updateDeckInfo()

        // Once per session: ask for a review or suggest the companion app, depending on install age
        if (AppState.reviewPromptPending) {
            val securePrefs = safeContext.getEncryptedPreferences()
            // A missing encrypted store yields 0, which makes elapsed roughly the whole epoch
            // time, so the review branch is taken. A missing key yields -1.
            val installTime = securePrefs?.getLong("first_install_date_time_key", -1L) ?: 0L
            val currentTimeMillis = System.currentTimeMillis()
            val promptDelay = Ref.IntRef()
            // 172800000 ms is twice the day value used below. For example, elapsed = 3 days
            // requests a review, 1.5 days may show the companion-app sheet, and 0.5 days shows
            // nothing.
            promptDelay.element = 172800000
            val elapsed = currentTimeMillis - installTime
            if (elapsed >= promptDelay.element) {
                val reviewManager = ReviewManagerFactory.create(safeContext)
                val request = reviewManager.requestReviewFlow()
                // The outcome of the review request is left to ReviewFlowListener, which receives
                // the same delay holder.
                request.addOnCompleteListener(ReviewFlowListener(this, reviewManager, promptDelay, 9))
            } else {
                val day = 86400000L
                if (elapsed >= day) {
                    val activityContext = requireActivity()
                    // Logs a "share" event whose item_id is the delay value and whose method
                    // records whether the sheet appeared.
                    val onPromptResult: (Boolean) -> Unit = { shown ->
                        val bundle = Bundle()
                        bundle.putString("item_id", promptDelay.element.toString())
                        bundle.putString("content_type", "wmprompt")
                        bundle.putString("method", if (shown) "shown" else "not shown")
                        firebaseAnalytics.logEvent("share", bundle)
                    }
                    // The sheet is offered only while this one-time event is unmarked. Both
                    // branches below mark it, so the toast also appears at most once.
                    if (Prefs.shouldShowOneTimeEvent("oneTimePromptTryWhiteMagic")) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
                        intent.setPackage("com.android.vending")
                        // Pinning the intent to the Play Store package means an empty result
                        // indicates that app cannot handle the link on this device.
                        val list = activityContext.packageManager
                            .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        if (list.isNotEmpty()) {
                            val sheet = BottomSheet(activityContext)
                            val sheetView = LayoutInflater.from(activityContext)
                                .inflate(R.layout.bottom_sheet_white_magic_ad, null, false)
                            sheet.setContentView(sheetView)
                            sheetView.findViewById<Button>(R.id.wmAppStoreButton)
                                .setOnClickListener(StoreButtonClickListener(sheet, activityContext, intent, 0))
                            Prefs.markOneTimeEventShown("oneTimePromptTryWhiteMagic")
                            sheet.show()
                            onPromptResult(true)
                        } else {
                            Prefs.markOneTimeEventShown("oneTimePromptTryWhiteMagic")
                            Toast.makeText(activityContext, "Cannot Open Play Store App", Toast.LENGTH_LONG).show()
                            onPromptResult(false)
                        }
                    } else {
                        onPromptResult(false)
                    }
                }
                val daysUntilReview = (promptDelay.element - elapsed) / day
            }
            // Cleared whichever branch ran, so the prompt logic runs once per time the flag is
            // set.
            AppState.reviewPromptPending = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A non-empty session secret is shown in a dialog. Pressing OK sends an acknowledgement
        // through the same UserAccount instance.
        if (!UserAccount.getInstance(safeContext).sessionSecret.isNullOrEmpty()) {
            context?.apply {
                AlertDialogBuilder(this)
                    .setTitle("Support Notification")
                    .setMessage(UserAccount.getInstance(safeContext).sessionSecret!!)
                    .setPositiveButton(getString(R.string.ok)) { _, _ ->
                        UserAccount.getInstance(
                            safeContext
                        ).sendAcknowledgeMessageReceived()
                    }
                    .create()
                    .show()
            }
        }

    }

    private fun setupSpreadList() {

        // Falls back to Tarot when the deck has no type id.
        val type = deckManager.deck.type?.id ?: TarotDeckCartomancyType.Tarot

        // Must run before favoriteSpreads is read at the end of this method.
        FavoriteSpreadsContent.initialize(safeContext, type)

        val toolbarHost = activity as? ToolbarHost
        val bar = toolbarHost?.supportActionBar
        bar?.title = "Favourite " + type.displayName + " Spreads"

        // Create a new instance of ItemAdapter
        itemAdapter = ItemAdapter()
        // A new ItemAdapter and FastAdapter are built on every call and replace the RecyclerView's
        // previous adapter.
        val fastAdapter = FastAdapter.with(itemAdapter)

        // Set up the RecyclerView with LinearLayoutManager
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = fastAdapter

        // Attach an ItemTouchHelper with the swipe callback to the RecyclerView
        val item = ItemSwipeCallback(this, 1)
        // Detaching with null unhooks the helper from the last rebuild; on the first call
        // swipeHelper is null and nothing happens.
        swipeHelper?.attachToRecyclerView(null)
        val itemTouchHelper = ItemTouchHelper(item)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        swipeHelper = itemTouchHelper

        // Set item click listener
        fastAdapter.addEventHook(
            ItemClickListener(
                this,
                10
            )
        )

        // Clear previous items and add new ones from FavoriteSpreadsContent
        itemAdapter.clear()
        // Every favourite becomes one row, passing false as the item's second argument.
        FavoriteSpreadsContent.favoriteSpreads.forEach { spreadFormat ->
            itemAdapter.add(SpreadFormatItem(spreadFormat, false))
        }
    }

    private fun updateDeckInfo() {
        // Re-fetched so a deck chosen on another screen is picked up on resume.
        deckManager = DeckManager.getInstanceWithSelectedDeck(safeContext)

        var deckTitle: TextView? = null
        var deckTitle2: TextView? = null

        // While view is null (during onCreateView), these lookups and the text assignment are
        // skipped, and the locals stay null.
        view?.findViewById<TextView>(R.id.fav_spreads_deck_selected_title)?.also {
            deckTitle = it
        }
        view?.findViewById<TextView>(R.id.fav_spreads_deck_selected_text)?.also {
            deckTitle2 = it
            it.text = deckManager.deck.title
        }
        // Looked up through binding.root rather than view, so it resolves even before onCreateView
        // returns.
        val deckArtist = binding.root.findViewById<TextView>(R.id.fav_spreads_deck_artist)

        val deckArtistString = deckManager.deck.authors?.joinToString(", ")
        // Null authors or an empty list hide the line. Authors ["A", "B"] give "by A, B", limited
        // to two lines.
        if (deckArtistString.isNullOrEmpty()) {
            deckArtist.visibility = View.GONE
        } else {
            deckArtist.visibility = View.VISIBLE
            deckArtist.maxLines = 2
            deckArtist.text = "by $deckArtistString"
        }
        // A null tableCloths list compares as not true, so the default text colours stay.
        if (deckManager.deck.tableCloths?.isNotEmpty() == true) {
            deckManager.tableClothFontColor.let {
                deckTitle?.setTextColor(it)
                deckTitle2?.setTextColor(it)
                deckArtist?.setTextColor(it)
            }
        }
        val deckImage =
            view?.findViewById<ImageView>(R.id.fav_spreads_deck_selected_card_image)
        // A null box cover falls back to the placeholder drawable.
        deckManager.boxCoverImage.also {
            if (it == null) {
                deckImage?.setImageResource(R.drawable.tarot_placeholder)
            } else {
                deckImage?.setImageDrawable(it)
            }
        }
        deckImage?.setOnClickListener(FavSpreadsClickListener(this, 0))

        val btnChangeDeck = view?.findViewById<Button>(R.id.btnFavsChangeDeck)
        btnChangeDeck?.setOnClickListener( FavSpreadsClickListener(this, 1))

        // A global layout listener is added on each call, so OnLayoutReadyListener runs once the
        // background has been measured.
        view?.findViewById<LinearLayout>(R.id.fav_spreads_deck_background)
            ?.also {
                val observer = it.viewTreeObserver
                observer.addOnGlobalLayoutListener(OnLayoutReadyListener(it, 2, this))
            }

    }

}
