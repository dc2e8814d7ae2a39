/*
 * Shows the shuffled deck laid out for a chosen spread template and opens the spread view after a
 * card is picked. onCreateView resets the three progress flags, loads the schema named by the
 * navigation argument, decides whether cards may be reversed, sets the table background, and hands
 * the layout to a SpreadLayoutArranger registered as a global layout listener.
 * navigateToSpreadView navigates only when cardPicked and shuffleDone are both set and
 * navigationDone is not. It then sets navigationDone, so later calls do nothing. CardClickListener
 * sets cardPicked before calling it.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.core.content.ContextCompat as ContextColors
import app.navigation.safeNavigate
import app.core.ClickDispatcher
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.SpreadSchema
import preferences.AppPreferences as AppPreferencesHolder
import app.resources2.ColorResources
import app.resources2.LayoutIds
import resources2.IdResources as ResourceIds
import app.spread.ShuffledDeckSelectArgs
import app.spread.SpreadLayoutArranger

class ShuffledDeckGirdSelect : Fragment() {

  lateinit var rootView: View
  lateinit var safeNavController: NavController
  /**
   * Set by CardClickListener when a card is clicked.
   */
  var cardPicked: Boolean = false
  var shuffleDone: Boolean = false
  /**
   * Once true, navigateToSpreadView does nothing more; onDestroyView sets it as well.
   */
  var navigationDone: Boolean = false
  val spreads = arrayListOf<Spread>()
  var spreadTitle: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    safeNavController = findNavController()
    setHasOptionsMenu(true)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    rootView = inflater.inflate(LayoutIds.fragment_shuffled_deck_gird_select, container, false)
    // A new view starts a new draw: the cards are picked and shuffled again before navigating.
    navigationDone = false
    cardPicked = false
    shuffleDone = false

    val deckManager = DeckManager.getInstanceWithSelectedDeck(requireContext())
    val args = navArgs<ShuffledDeckSelectArgs>()
    val spreadTemplateID = args.value.spreadLayoutID
    val spreadKeys = SpreadSchema.getInstance(requireContext(), spreadTemplateID)

    // getting the toolbar, and setting the navigation click listener
    activity?.findViewById<Toolbar>(ResourceIds.toolbar)
      ?.setNavigationOnClickListener(ClickDispatcher(this, 14))

    spreadKeys.loadSpreadLayout(0, 0)
    val layout = spreadKeys.layout
    // A schema without a layout gives no significators.
    val significators = layout?.significators ?: emptyList()
    // Cards are reversed only if the preference is on (off by default), the spread format allows
    // reversals and the deck type does; a null at any step counts as false.
    val isReversed: Boolean = AppPreferencesHolder.sharedPreferences.getBoolean(
      "ReversedCardsEnabled",
      false
    ) && spreadKeys.format?.reversals == true && deckManager.deck.type?.reversals == true

    val container =
      rootView.findViewById<RelativeLayout>(ResourceIds.shuffled_deck_grid_container)


    val tableCloths = deckManager.deck.tableCloths
    // A null or empty list falls back to the plain background color.
    if (tableCloths.isNullOrEmpty()) {
      container.setBackgroundColor(
        ContextColors.getColor(requireContext(), ColorResources.default_background_off_white)
      )
    } else {
      container.background = deckManager.tableClothBackgroundDrawable
    }
    // The arranger is invoked on layout passes, after the container has been measured.
    container.viewTreeObserver.addOnGlobalLayoutListener(
      SpreadLayoutArranger(
        container,
        deckManager,
        this,
        isReversed,
        significators,
        spreadKeys,
        args
      )
    )

    return rootView
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Blocks late callbacks from navigating after the view is gone.
    navigationDone = true
  }

  companion object {
    // Opens the spread view once a card was picked and the shuffle is done, but only once
    @JvmStatic
    fun navigateToSpreadView(select: ShuffledDeckGirdSelect, spread: Spread) {
      // For example, a picked card with the shuffle still running gives no navigation; a later
      // call after shuffleDone is set navigates once.
      if (select.cardPicked && select.shuffleDone && !select.navigationDone) {
        select.navigationDone = true

        val args = Bundle().apply {
          // Same argument keys as SpreadClickNavigation, so the spread view receives the same
          // arguments from both screens.
          putLong("spreadID", spread.timestampId)
          putSerializable("cartomancy", spread.cartomancy)
        }
        select.safeNavController.safeNavigate(
          ResourceIds.action_shuffledDeckGirdSelect_to_nav_graph_spread_view,
          args
        )
      }
    }
  }
}
