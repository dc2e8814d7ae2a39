/*
 * Runs a timing spread fragment. Creating the view asks the user for a time scale; choosing one
 * stores it and calls refresh, which sets the action bar title, picks a deck and a background for
 * the grid, and attaches SpreadLayoutListener to the grid. Any options menu item that reaches
 * onOptionsItemSelected calls reset, which clears the grid and asks for the scale again.
 * formatTimeLabel turns an index into a date label, offset from now by that many units of the
 * current scale. onAttach and onCreateView must set safeContext and rootView before refresh, reset
 * or the dialog are used.
 */
package me.lanlavan.tarotnumerology.ui.forecasting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import dialogs.AlertDialogBuilder
import app.tarot.layout.SpreadLayoutListener
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.DeckManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class TimingSpread : Fragment() {

    companion object {

        fun refresh(spread: TimingSpread) {
            (spread.activity as? AppCompatActivity)?.supportActionBar?.title = "Timing Spread (${spread.timeScale})"

            // When the selected deck is not of type Tarot, loadDeck(1) is called on the same
            // manager before its deck is read below; deck.type must not be null.
            val manager = DeckManager.getInstanceWithSelectedDeck(spread.safeContext).apply {
                if (deck.type!!.id != TarotDeckCartomancyType.Tarot) {
                    loadDeck(1)
                }
            }

            val spreadGridContainer = spread.rootView.findViewById<RelativeLayout>(R.id.timing_spread_grid_container)
            val tableCloths = manager.deck.tableCloths
            // The tablecloth drawable is used only when the deck lists at least one tablecloth;
            // both null and empty lists get the default off-white colour.
            if (tableCloths != null && tableCloths.isNotEmpty()) {
                spreadGridContainer.background = manager.tableClothBackgroundDrawable
            } else {
                spreadGridContainer.setBackgroundColor(ContextCompat.getColor(spread.safeContext, R.color.default_background_off_white))
            }

            spreadGridContainer.viewTreeObserver.addOnGlobalLayoutListener(
                SpreadLayoutListener(spreadGridContainer, manager, spread)
            )
        }

        /**
         * Returns the current time plus the given seconds; a negative value gives a time in the
         * past.
         */
        fun afterSeconds(seconds: Int): Date = Calendar.getInstance().apply {
            add(Calendar.SECOND, seconds)
        }.time
    }

    val selectedCards = ArrayList<Any>()

    @JvmField var selectedCount = 0

    lateinit var safeContext: Context

    lateinit var rootView: View

    @JvmField var timeScale = TimeScale.None

    override fun onAttach(context: Context) {
        super.onAttach(context)
        safeContext = context
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_toolbar_timing_spread, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreate(savedInstanceState)
        rootView = inflater.inflate(R.layout.fragment_timing_spread, container, false).also {
            (activity as? AppCompatActivity)?.supportActionBar?.title = "Timing Spread"
            displayTimeScaleOptions()
        }
        return rootView
    }

    /**
     * Every menu item resets the spread and reports the event as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        reset()
        return true
    }

    fun displayTimeScaleOptions() {
        val context = safeContext
        val options = listOf("None", "Minutes", "Hours", "Days", "Weeks", "Months", "Years")
        // Cancel passes null, so timeScale keeps its value but refresh still runs. A name that
        // TimeScale.valueOf rejects throws before refresh, so nothing is redrawn.
        val listener: (String?) -> Unit = { option ->
            try {
                option?.let { timeScale = TimeScale.valueOf(it) }
                refresh(this)
            } catch (e: IllegalArgumentException) {
                // an option that is not a TimeScale name is ignored
            }
        }

        AlertDialogBuilder(context).run {
            setTitle("Time Scale")
            setItems(options.toTypedArray()) { _, which -> listener(options[which]) }
            setNegativeButton(context.getString(R.string.cancel)) { _, _ -> listener(null) }
            create()
        }.apply { show() }
    }

    fun reset() {
        selectedCount = 0
        rootView.findViewById<RelativeLayout>(R.id.timing_spread_grid_container).removeAllViews()
        displayTimeScaleOptions()
    }

    fun formatTimeLabel(index: Int): String {
        val sdf = SimpleDateFormat().apply { timeZone = TimeZone.getDefault() }
        val date = when (timeScale) {
            // None returns an empty label before any date is computed.
            TimeScale.None -> return ""
            // Offsets are computed in seconds with Int arithmetic: Hours with index 3 gives 10,800
            // seconds. Months uses 30-day blocks and Years uses 365-day blocks; a year is
            // 31,536,000 seconds, which stays within Int range only up to index 68.
            TimeScale.Minutes -> afterSeconds(60 * index)
            TimeScale.Hours -> afterSeconds(60 * 60 * index)
            TimeScale.Days -> afterSeconds(24 * 60 * 60 * index)
            TimeScale.Weeks -> afterSeconds(7 * 24 * 60 * 60 * index)
            TimeScale.Months -> afterSeconds(30 * 24 * 60 * 60 * index)
            TimeScale.Years -> afterSeconds(365 * 24 * 60 * 60 * index)
        }

        return when (timeScale) {
            TimeScale.Minutes, TimeScale.Hours -> {
                sdf.applyPattern("dd MMM HH:mm")
                sdf.format(date)
            }
            TimeScale.Days -> {
                sdf.applyPattern("dd MMMM")
                sdf.format(date)
            }
            TimeScale.Weeks -> {
                sdf.applyPattern("dd MMMM yyyy")
                "Week of " + sdf.format(date)
            }
            TimeScale.Months -> {
                sdf.applyPattern("MMMM yyyy")
                sdf.format(date)
            }
            TimeScale.Years -> {
                sdf.applyPattern("yyyy")
                sdf.format(date)
            }
            else -> ""
        }
    }
}
