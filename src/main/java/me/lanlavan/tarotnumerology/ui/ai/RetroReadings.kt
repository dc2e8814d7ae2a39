/*
 * Lists the user's retrospective AI tarot readings in a swipeable, clickable list, and decides on
 * each view creation which access or consent flow to run. Subscribers are asked once whether their
 * reading statistics may feed retro analyses; after they have accepted, lunar-month and year
 * analyses are requested one after the other and the list is reloaded. Non-subscribers get an
 * offer dialog. Accepting it leads to a price-sorted plan picker, a sign-up screen, or a notice
 * that purchasing is unavailable. The list is rebuilt from RetroReadingsManager every time
 * loadReadings runs.
 */
package me.lanlavan.tarotnumerology.ui.ai

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import bralaria.ItemClickListener
import bralaria.ItemSwipeCallback
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.SessionPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import dialogs.AlertDialogBuilder
import app.core.DialogHelper
import app.core.ThemeColors
import app.deck.binding.DeckListBinding
import databinding.ViewDataBinding
import listitems.ListItem
import app.tarot.adapter.RetroReadingItem
import me.lanlavan.tarotnumerology.aiservices.AIServicesManager
import me.lanlavan.tarotnumerology.aiservices.RetroReadingsManager
import me.lanlavan.tarotnumerology.utils.BillingUtils as PurchaseManager
import me.lanlavan.tarotnumerology.aiservices.RetroReading
import me.lanlavan.tarotnumerology.utils.UserAccount
import preferences.AppPreferences
import resources2.IdResources as ResourceIds
import app.resources2.LayoutIds
import app.resources2.StringResources
import compat.AlertDialogParams
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment whose dialogs and managers all use the Context stored in onAttach, so none of its flows
 * may run before attachment.
 */
class RetroReadings : androidx.fragment.app.Fragment() {
    /**
     * Captured once in onCreate.
     */
    lateinit var safeNavController: NavController
    private lateinit var binding: DeckListBinding
    lateinit var itemAdapter: ItemAdapter<ListItem>
    /**
     * Kept so each reload can detach the previous swipe helper first; null until the first load.
     */
    private var swipeHelper: ItemTouchHelper? = null
    /**
     * lateinit, so reading it, directly or through attachedContext, before onAttach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var safeContext: Context
    private val attachedContext: Context
        get() = safeContext
    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    /**
     * Shows the statistics yes/no prompt; a "no" leaves both preference stores untouched, so the
     * prompt appears again on the next view creation.
     */
    private fun promptStatsSharingConsent() {
        DialogHelper.showYesNoDialog(
            attachedContext,
            getString(StringResources.ai_retrospective_reading),
            getString(StringResources.ai_subscriber_ask_retro_readings_yes_no),
            ThemeColors.colorPink,
            ThemeColors.colorPurple,
            ThemeColors.colorBlue
        ) { useReadingStatisticsForRetros ->
            // Only an accepted prompt is recorded as a one-time event
            if (useReadingStatisticsForRetros) {
                // The set returned by getStringSet must not be modified in place, so a fresh
                // HashSet copy is edited and written back; a missing key starts from an empty set.
                val storedEvents = SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", HashSet()) ?: HashSet()
                val oneTimeEvents = HashSet(storedEvents)
                // Adding the same marker twice is harmless because the set ignores duplicates.
                oneTimeEvents.add("SubscriberPromptedForStatsAnalysis")
                SessionPreferences.sharedPreferences.edit().putStringSet("oneTimeEvents", oneTimeEvents).apply()
                val editor = AppPreferences.sharedPreferences.edit()
                // Read back in onViewCreated to decide whether analyses are requested.
                editor.putBoolean("CardStatsRetroBralaRia", useReadingStatisticsForRetros)
                editor.apply()
                if (useReadingStatisticsForRetros) {
                    RetroReadingsManager.setupRetroAnalysisReadingService(attachedContext)
                }
            }
        }
    }

    /**
     * Replaces the adapter, layout manager, swipe and click handling and the item list on every
     * call, so repeated calls from onCreateView, onResume and the analysis callback never stack
     * items.
     */
    private fun loadReadings() {
        itemAdapter = ItemAdapter()
        val adapter = FastAdapter.with(itemAdapter)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // Detaching the old helper keeps two swipe handlers from acting on the same RecyclerView
        // after a reload.
        swipeHelper?.attachToRecyclerView(null)
        swipeHelper = ItemTouchHelper(ItemSwipeCallback(this, 0))
        swipeHelper?.attachToRecyclerView(binding.recyclerView)

        adapter.addEventHook(ItemClickListener(this, 0))

        itemAdapter.clear()
        // Each stored reading becomes one list row in the order the manager returns them.
        val retroReadings = RetroReadingsManager.loadRetroReadings(attachedContext)
        for (retroReading in retroReadings) {
            itemAdapter.add(RetroReadingItem(retroReading as RetroReading))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured early so later navigation code can use it without a lookup.
        safeNavController = findNavController()

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Binding must exist before loadReadings, which writes into binding.recyclerView.
        binding = ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_retro_readings, container, false, null)

        (activity as? ToolbarHost)?.supportActionBar?.setTitle(getString(
            StringResources.ai_retrospective_readings))

        loadReadings()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloading here picks up readings changed or added while the fragment was off screen.
        loadReadings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Subscription state decides between the consent/analysis path and the purchase offer.
        val aiServicesManager = AIServicesManager.getInstance(attachedContext)
        val hasAccess = aiServicesManager.subscribed

        if (hasAccess) {
            val oneTimeEvents = SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", null)
            // A missing set gives null, which compares unequal to true, so the user counts as not
            // yet prompted.
            val consentGiven = oneTimeEvents?.contains("SubscriberPromptedForStatsAnalysis") == true
            if (!consentGiven) {
                promptStatsSharingConsent()
            } else {
                val useReadingStatisticsForRetros =
                    AppPreferences.sharedPreferences.getBoolean("CardStatsRetroBralaRia", false)
                if (useReadingStatisticsForRetros) {
                    // The year request starts only after the lunar-month request calls back, and
                    // the list reloads only after both have finished.
                    RetroReadingsManager.requestLunarMonthAnalysisIfNeeded(attachedContext) {
                        RetroReadingsManager.requestYearAnalysisIfNeeded(attachedContext) {
                            loadReadings()
                        }
                    }
                }
            }
        } else {
            // Offer for non-subscribers; declining does nothing further.
            DialogHelper.showYesNoDialog(
                attachedContext,
                getString(StringResources.ai_analysis_of_tarot_trends),
                getString(StringResources.embrace_our_motto_with_ai_retro_readings),
                ThemeColors.colorPink,
                ThemeColors.colorPurple,
                ThemeColors.colorBlue
            ) { hasConfirmed ->
                if (hasConfirmed) {
                    // Purchasing proceeds only when billing product queries are enabled; otherwise
                    // the unavailable notice is shown.
                    if (PurchaseManager.getInstance(attachedContext).productDetailsQueryEnabled) {
                        if (UserAccount.getInstance(attachedContext).isLoggedIn()) {
                            val subscriptionManager = AIServicesManager.getInstance(attachedContext)

                            // Ascending price order fixes both the order of the picker rows and
                            // which product find returns if two labels match.
                            val subscriptionConfig =
                                subscriptionManager.productsById.values.sortedWith(compareBy { it.price })

                            val subscriptionOptions = ArrayList<String>()
                            subscriptionConfig.forEach {
                                // Top-up products and products with a null or empty title get no
                                // row.
                                if (!it.topup) {
                                    if (it.title?.isNotEmpty() == true) {
                                        subscriptionOptions.add(it.title + " - " + it.price)
                                    }
                                }
                            }
                            val message = getString(StringResources.your_spreads_read_by_the_world_s_most_powerful_ai_system_fine_tuned_by_us)
                            // Maps the chosen label back to a product by rebuilding the same
                            // "title - price" text; cancel passes null, which matches nothing, so
                            // no purchase starts.
                            val onOptionSelected: (String?) -> Unit = { result ->
                                val product = subscriptionConfig.find { it.title + " - " + it.price == result }
                                if (product != null) {
                                    subscriptionManager.purchaseBralaRiaSubscription(requireActivity(), product) { success ->
                                        if (success) {
                                            // Wait for the purchase result before asking about the statistics
                                            viewLifecycleOwner.lifecycleScope.launch {
                                                try {
                                                    // first() suspends until purchaseUpdateFlow emits
                                                    // its next result.
                                                    val purchaseResult = AIServicesManager.getInstance(attachedContext)
                                                        .purchaseUpdateFlow.first()
                                                    // Switches to the main thread because the consent
                                                    // prompt shows a dialog.
                                                    withContext(Dispatchers.Main) {
                                                        purchaseResult.onSuccess {
                                                            promptStatsSharingConsent()
                                                        }.onFailure {
                                                            it.toString()
                                                        }
                                                    }
                                                } catch (e: Exception) {
                                                    e.toString()
                                                }
                                            }
                                        } else {
                                            // Shown when the purchase call reports failure.
                                            Toast.makeText(attachedContext, attachedContext.getString(
                                                StringResources.play_store_purchasing_unavailable
                                            ), Toast.LENGTH_LONG).show()
                                        }
                                    }
                                }
                            }
                            val builder = AlertDialogBuilder(attachedContext)
                            (builder.params as AlertDialogParams).title = message
                            // which is the tapped row's index, matching subscriptionOptions
                            // because the dialog items are built from that same list.
                            builder.setItems(subscriptionOptions.toTypedArray()) { _, which ->
                                onOptionSelected(subscriptionOptions[which])
                            }
                            builder.setNegativeButton(attachedContext.getString(StringResources.cancel)) { _, _ ->
                                onOptionSelected(null)
                            }
                            builder.create().show()
                        } else {
                            // Users who are not logged in are sent to sign-up before any plans are
                            // listed.
                            val action = ResourceIds.action_retroReadings_to_nav_graph_user_sign_up
                            findNavController().navigate(action)
                        }
                    } else {
                        val title = getString(StringResources.play_store_purchasing_unavailable)
                        val builder = AlertDialogBuilder(attachedContext)
                        val params = builder.params as AlertDialogParams
                        params.title = title
                        // The notice is title-only; its single button just closes it.
                        params.message = ""
                        app.core.CompiledSteps.showWithPositiveButton(null, builder, attachedContext.getString(
                            StringResources.ok))
                    }
                }
            }
        }
    }
}
