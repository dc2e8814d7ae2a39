/*
 * Shows a list of tarot cards ranked by how often they appeared, for one time period and one suit
 * filter. onCreateView reads the period from the arguments, then calls loadCards. loadCards sets
 * the toolbar title, queries the stats database and fills a fresh adapter. The menu toggles
 * between the current and previous period or opens a suit picker. Each of those changes timePeriod
 * or suitIndex and then calls loadCards again, while updateMenuTitle keeps the toggle item's label
 * and icon in step with timePeriod.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import androidx.core.content.ContextCompat

import dialogs.AlertDialogBuilder
import androidx.appcompat.app.AppCompatActivity as ToolbarHost
import app.spread.CardStatsClickListener
import bindings.CardStatsListBinding as FragmentCardStatsListBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import databinding.ViewDataBinding
import app.core.ConfirmClickListener
import app.core.OptionClickListener
import app.tarot.adapter.CardStatsItem
import listitems.ListItem
import preferences.AppPreferences
import app.resources2.DrawableResources
import app.resources2.LayoutIds
import app.resources2.MenuIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources

import kotlin.jvm.internal.Ref

import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.CardStatsTimePeriod
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.TarotCardStatsDB

class CardStatsList : Fragment() {
    /**
     * Filter code from 0 to 5, in the same order as the suffix table in loadCards and the dialog
     * mapping in onOptionsItemSelected; it is passed straight to getCardsSortedByAppearances.
     */
    private var suitIndex: Int = 0
    /**
     * First set in onCreateView, so loadCards and updateMenuTitle must not run before the view is
     * created or this throws.
     */
    private lateinit var timePeriod : CardStatsTimePeriod
    private lateinit var binding: FragmentCardStatsListBinding
    /**
     * Stored in onAttach so that updateMenuTitle can load drawables without requireContext.
     */
    private lateinit var safeContext: Context

    private fun loadCards() {
        // For example, suitIndex 3 with ALLTIME gives the all_time string followed by " - Swords";
        // any value outside 0 to 5 gives no suffix.
        var suffix = when(suitIndex) {
            0 -> " - All"
            1 -> " - Wands"
            2 -> " - Pentacles"
            3 -> " - Swords"
            4 -> " - Cups"
            5 -> " - Major"
            else -> ""
        }
        val db = TarotCardStatsDB.getInstance(requireContext())
        // Runs before both the title lookup and the stats query, so both read the database after
        // this check.
        db.checkAndUpdateLunarCycleAndYearStats()

        // Update the toolbar title based on timePeriod
        when (timePeriod) {
            CardStatsTimePeriod.ALLTIME -> {
                (activity as? ToolbarHost)?.supportActionBar?.setTitle("${this.getString(StringResources.all_time)}$suffix")
            }
            CardStatsTimePeriod.MONTH -> {
                // Passes the current time in seconds to MoonPhase and turns its endTime back into
                // milliseconds, so the title shows the end date of the current lunar month.
                val startOfMonth = java.util.Calendar.getInstance().apply { timeInMillis = moon.MoonPhase(System.currentTimeMillis() / 1000).endTime * 1000 }
                val formattedEndDate = java.text.SimpleDateFormat("MMM d", java.util.Locale.getDefault()).format(startOfMonth.time)
                (activity as? ToolbarHost)?.supportActionBar?.setTitle("Lunar Month Ending $formattedEndDate$suffix")
            }
            CardStatsTimePeriod.PREV_MONTH -> {
                // The end of the previous lunar month is shown as the start date of the current
                // cycle held by the database.
                val startOfPreviousMonth = db.currentLunarCycleStartDate
                val formattedEndDate = java.text.SimpleDateFormat("MMM d", java.util.Locale.getDefault()).format(startOfPreviousMonth.time)
                (activity as? ToolbarHost)?.supportActionBar?.setTitle("Lunar Month Ending $formattedEndDate$suffix")
            }
            CardStatsTimePeriod.YEAR -> {
                val currentYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
                (activity as? ToolbarHost)?.supportActionBar?.setTitle("${currentYear}$suffix")
            }
            CardStatsTimePeriod.PREV_YEAR -> {
                // The previous year is the current calendar year minus one.
                val previousYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1
                (activity as? ToolbarHost)?.supportActionBar?.setTitle("${previousYear}$suffix")
            }
        }

        val stats = db.getCardsSortedByAppearances(timePeriod, suitIndex)
        // A new adapter is built and attached on every call, replacing the old one, so reloading
        // never adds rows on top of the old list.
        val model = ItemAdapter<ListItem>()
        val adapter = FastAdapter.with(model)
        val linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        // The deck id sits in a shared IntRef that the click listener also receives; the fallback
        // below runs before the listener is created, so the listener sees the adjusted id.
        val deckInUse = Ref.IntRef()
        // Falls back to deck 1 when the preference has never been set.
        deckInUse.element = AppPreferences.sharedPreferences.getInt("DeckInUse", 1)

        // Non-tarot decks fall back to the default deck
        if (DeckManager.getInstance(
                requireContext(),
                deckInUse.element
            ).deck.type?.id != TarotDeckCartomancyType.Tarot
        ) {
            // If the stored deck's type is not Tarot, both the rows and the click listener use
            // deck 1.
            deckInUse.element = 1
        }
        stats.forEach { stat ->
            model.add(CardStatsItem(deckInUse.element, stat))
        }
        // The hook attaches to this call's new adapter, so there is only ever one listener per
        // list.
        adapter.addEventHook(CardStatsClickListener(this, deckInUse))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Reflection turns on icons for items in the overflow menu. If the method is missing or
        // the call fails, the exception is swallowed and the menu shows without icons.
        if (menu.javaClass.simpleName == "MenuBuilder") {
            try {
                val method = menu.javaClass.getDeclaredMethod(
                    "setOptionalIconsVisible",
                    Boolean::class.java
                )
                method.isAccessible = true
                method.invoke(menu, true)
            } catch (e: Exception) {
                // Ignore
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // updateMenuTitle reads timePeriod, so this relies on onCreateView having run first.
        inflater.inflate(MenuIds.menu_toolbar_card_stats, menu)
        updateMenuTitle(menu)
    }

    /**
     * The label names the period the toggle switches to, and ALLTIME shows a refresh icon because
     * the toggle keeps ALLTIME. With a null menu every call does nothing.
     */
    private fun updateMenuTitle(menu: Menu?) {
        when (timePeriod) {
            CardStatsTimePeriod.ALLTIME -> {
                menu?.findItem(ResourceIds.card_stats_previous_period)?.title = "All Time"
                menu?.findItem(ResourceIds.card_stats_previous_period)?.setIcon(ContextCompat.getDrawable(safeContext, DrawableResources.ic_baseline_refresh_24))
            }
            CardStatsTimePeriod.MONTH -> {
                menu?.findItem(ResourceIds.card_stats_previous_period)?.title = "Previous Month"
                menu?.findItem(ResourceIds.card_stats_previous_period)?.setIcon(ContextCompat.getDrawable(safeContext, DrawableResources.ic_baseline_arrow_back_24))
            }
            CardStatsTimePeriod.PREV_MONTH -> {
                menu?.findItem(ResourceIds.card_stats_previous_period)?.title = "This Month"
                menu?.findItem(ResourceIds.card_stats_previous_period)?.setIcon(ContextCompat.getDrawable(safeContext, DrawableResources.baseline_arrow_forward_24))
            }
            CardStatsTimePeriod.YEAR -> {
                menu?.findItem(ResourceIds.card_stats_previous_period)?.title = "Last Year"
                menu?.findItem(ResourceIds.card_stats_previous_period)?.setIcon(ContextCompat.getDrawable(safeContext, DrawableResources.ic_baseline_arrow_back_24))
            }
            CardStatsTimePeriod.PREV_YEAR -> {
                menu?.findItem(ResourceIds.card_stats_previous_period)?.title = "This Year"
                menu?.findItem(ResourceIds.card_stats_previous_period)?.setIcon(ContextCompat.getDrawable(safeContext, DrawableResources.baseline_arrow_forward_24))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_card_stats_list, container, false, null)

        // The argument is an ordinal into entries, and an out-of-range value throws. A bundle
        // without the key yields ordinal 0; only a null bundle falls back to ALLTIME.
        timePeriod = arguments?.getInt("timePeriod")?.let { CardStatsTimePeriod.entries[it] } ?: CardStatsTimePeriod.ALLTIME

        // This must come after the binding is inflated and timePeriod is set, since loadCards uses
        // both.
        loadCards()

        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ResourceIds.card_stats_filter_by_suit -> {
                val filters = listOf("All", "Wands", "Pentacles", "Swords", "Cups", "Major")
                val context = requireContext()
                // A null selection is ignored. Any unmatched string maps to 0, which shows all
                // suits; a match sets the suit and reloads at once.
                val filterCommand : (String?) -> Unit = {
                    it?.let {
                        when (it) {
                            "Wands" -> 1
                            "Pentacles" -> 2
                            "Swords" -> 3
                            "Cups" -> 4
                            "Major" -> 5
                            else -> 0
                        }.let { suitIndex = it; loadCards() }
                    }
                }
                AlertDialogBuilder(context).apply {
                    setTitle("Filter by Suit")
                    setItems(filters.toTypedArray(), OptionClickListener(filters, filterCommand, 0))
                    setNegativeButton(context.getString(StringResources.cancel), ConfirmClickListener(0, filterCommand))
                    create().show()
                }
                true
            }
            ResourceIds.card_stats_previous_period -> {
                // MONTH and PREV_MONTH swap with each other, as do YEAR and PREV_YEAR. ALLTIME
                // stays ALLTIME, so the item only reloads the list.
                timePeriod = when (timePeriod) {
                    CardStatsTimePeriod.ALLTIME -> CardStatsTimePeriod.ALLTIME
                    CardStatsTimePeriod.MONTH -> CardStatsTimePeriod.PREV_MONTH
                    CardStatsTimePeriod.PREV_MONTH -> CardStatsTimePeriod.MONTH
                    CardStatsTimePeriod.YEAR -> CardStatsTimePeriod.PREV_YEAR
                    CardStatsTimePeriod.PREV_YEAR -> CardStatsTimePeriod.YEAR
                }
                updateMenuTitle(null)
                // This makes the menu get rebuilt, so onCreateOptionsMenu calls updateMenuTitle
                // again with the real menu; the null call above changes nothing by itself.
                activity?.invalidateOptionsMenu()
                loadCards()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
