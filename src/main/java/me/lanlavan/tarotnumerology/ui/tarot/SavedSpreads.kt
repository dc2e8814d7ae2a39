/*
 * Lists the saved spreads for the selected deck's cartomancy type, filters them by category from
 * an options submenu, and shares them as a file. onCreate resolves the nav controller and
 * cartomancy type. onCreateView inflates the binding and asks SavedSpreadsManager to read the
 * spreads; its callback stores them and draws the list. onCreateOptionsMenu builds the filter
 * items, and onOptionsItemSelected moves the check mark, sets selectedCategoryId and redraws.
 * displayListOfSavedSpreads rebuilds the adapter and swipe helper on every call, so it depends on
 * binding and savedSpreadsList already being set.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.SessionPreferences
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.SubMenu
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.appcompat.app.AppCompatActivity as ActionBarHelperHost
import compat.AlertDialogParams as DialogParams
import app.deck.binding.ListBinding
import dialogs.AlertDialogBuilder
import app.tarot.adapter.SavedSpreadItem
import app.core.ActionClickListener
import databinding.ViewDataBinding
import listitems.ListItem
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.DeckManager
import me.lanlavan.tarotnumerology.tarot.SavedSpreadsManager
import me.lanlavan.tarotnumerology.tarot.Spread
import me.lanlavan.tarotnumerology.tarot.SpreadCategories
import app.resources2.DrawableResources
import app.resources2.LayoutIds
import app.resources2.MenuIds
import resources2.IdResources as ResourceIds
import app.resources2.StringResources
import app.spread.SavedSpreadsSwipeCallback

class SavedSpreads : Fragment() {

  /**
   * Assigned in onCreateView; displayListOfSavedSpreads reads its recyclerView.
   */
  lateinit var binding: ListBinding
  lateinit var safeNavController: NavController
  /**
   * Stays null when the selected deck has no type: onCreateView then skips reading spreads, the
   * filter submenu gets no items and sharing is skipped.
   */
  @JvmField var cartomancyType: TarotDeckCartomancyType? = null
  var filterSubMenu: SubMenu? = null
  /**
   * Remembers the checked filter item so the next selection can uncheck it; it is lateinit, so
   * menu selections assume onCreateOptionsMenu has run.
   */
  lateinit var selectedOptionMenuItem: MenuItem
  /**
   * 0 means no filter, the "All" item; any other value is compared against spread.category.
   */
  var selectedCategoryId: Int = 0
  /**
   * Set only by the readSavedSpreads callback; sharing and redrawing read it.
   */
  lateinit var savedSpreadsList: List<Spread>
  /**
   * Kept so that a rebuilt list can detach the previous helper.
   */
  private var swipeHelper: ItemTouchHelper? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    safeNavController = findNavController()
    cartomancyType = DeckManager.getInstanceWithSelectedDeck(requireContext()).deck.type?.id
    setHasOptionsMenu(true)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(MenuIds.menu_toolbar_saved_spreads, menu)
    val optionsMenuItem = menu.findItem(ResourceIds.saved_spreads_filter_button)
    filterSubMenu = optionsMenuItem?.subMenu
    // The filter items are built only when both a cartomancy type and the filter submenu exist.
    cartomancyType?.let { id ->
      filterSubMenu?.let { subMenu ->
        SpreadCategories.getInstance(requireContext(), id).let { spreadCategories ->
          filterSubMenu?.let { options ->
            options.clear()
            // Adding a new 'ALL' menu item
            options.add(
              0, 0, 0, getString(StringResources.all)
            ).let {
              it.setIcon(DrawableResources.ic_cards)
              it.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
              it.isCheckable = true
              it.isChecked = true
              // The submenu starts with "All" (item id 0) as the checked item.
              selectedOptionMenuItem = it
            }
            spreadCategories.getCategories().let { availableCategories ->
              for (category in availableCategories) {
                // Each category's id becomes its menu item id, which onOptionsItemSelected matches
                // back against the category ids; the id must be non-null here.
                options.add(
                  0, category.id!!, 0, category.name
                ).let {
                  it.setIcon(DrawableResources.ic_cards)
                  it.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                  it.isCheckable = true
                  it.isChecked = false
                }
              }
            }
          }
        }
      }
    }
  }
  
 /**
  * Checks in order for share, then a category item, then "All"; the first two return true, and
  * "All" falls through to super.
  */
 override fun onOptionsItemSelected(item: MenuItem): Boolean {
   val itemSelected = item.itemId
  
   if (item.itemId == ResourceIds.saved_spreads_share_button && cartomancyType != null) {
     // For example, an english name of "Tarot" gives "MyTarotSpreads.spreads".
     val prefix: String = "My" + cartomancyType!!.english + "Spreads.spreads"
     // The whole savedSpreadsList is packaged, not only the spreads shown under the current
     // filter.
     val file = SavedSpreadsManager.getInstance(requireContext()).createShareableSpreadFile(
       savedSpreadsList, prefix
     ) // this block packages and shares a list of saved spreads
     file.toString()

     var shareSpreadIntent = Intent().apply {
       action = Intent.ACTION_SEND       //I'm saying what i want to do
       putExtra(Intent.EXTRA_STREAM, file)      // I'm putting the uri of the file I want to do the thing with
       type = "application/json"         // I'm saying what kind of thing I want to do
       addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)  // I'm giving permission to read the sent stream
     }
     startActivity(Intent.createChooser(shareSpreadIntent, "Share spread file using"))  // I'm making an activity to do the thing
     return true
   }
  
  // Looks up the selected id among the categories of the current cartomancy type; on a match the
  // check moves to this item, a null id is stored as 0, and the list is redrawn.
  cartomancyType?.let { SpreadCategories.getInstance(requireContext(), it) }
    ?.getCategories()?.firstOrNull { category ->
      category.id == itemSelected
    }?.let { category ->
      selectedOptionMenuItem.isChecked = false
      item.isChecked = true
      selectedOptionMenuItem = item
      selectedCategoryId = category.id ?: 0
      displayListOfSavedSpreads()
      category.name
      return true
    }
  
  // If "All" menu item - 0 - is selected
  if (itemSelected == 0) {
    // "All" clears the filter by resetting the id to 0 before redrawing.
    selectedOptionMenuItem.isChecked = false
    item.isChecked = true
    selectedOptionMenuItem = item
    selectedCategoryId = 0
    displayListOfSavedSpreads()
  }

  return super.onOptionsItemSelected(item)
}

/**
 * Warns by count: 495 spreads shows only the pre-warning, while 500 or more shows both the
 * pre-warning and the limit toast. The title shows the total count, not the filtered one.
 */
fun displayListOfSavedSpreads() {

    if (savedSpreadsList.size > 490) { Toast.makeText(
      context,
      requireContext().getString(StringResources.max_saved_spreads_pre_warning, "500"),
      Toast.LENGTH_LONG
    ).show() }
  
    if (savedSpreadsList.size >= 500) { Toast.makeText(
      context,
      requireContext().getString(StringResources.max_saved_spread_reached, "500"),
      Toast.LENGTH_LONG).show()
    }

  (activity as? ActionBarHelperHost)?.supportActionBar?.setTitle(
    getString(
      StringResources.saved_spreads, savedSpreadsList.size.toString()
    )
  )
  // A new adapter pair on each call drops the items of the previous filter.
  val model = ItemAdapter<ListItem>()
  val adapter = FastAdapter.with(model)
  val layoutManager = LinearLayoutManager(context)
  binding.recyclerView.layoutManager = layoutManager
  binding.recyclerView.adapter = adapter

  // This adds the savedSpreadItems to the model for rendering to the list.
  // Only spreads of the selected category are shown; category 0 shows all of them.
  for (spread in savedSpreadsList) {
    // With selectedCategoryId 3, a spread of category 5 is skipped, while with 0 every spread is
    // added.
    if (selectedCategoryId != 0 && spread.category != selectedCategoryId) {
      continue
    }
    model.add(SavedSpreadItem(spread))
  }


  val swipeHandler = SavedSpreadsSwipeCallback(this, model)
  // Detaching the old helper first keeps one swipe callback on the recycler view, bound to the
  // current model.
  swipeHelper?.attachToRecyclerView(null)
  val itemTouchHelper = ItemTouchHelper(swipeHandler)
  itemTouchHelper.attachToRecyclerView(binding.recyclerView)
  swipeHelper = itemTouchHelper

  adapter.addEventHook(SavedSpreadClickHook(this))
}

override fun onCreateView(
inflater: LayoutInflater,
container: ViewGroup?,
savedInstanceState: Bundle?
): View {
// The binding must exist before the read callback can draw into it.
binding = ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_saved_spreads, container, false, null)
// cartomancy type is received from the selected deck.

  if (cartomancyType == null) {
    // Without a cartomancy type the screen stays empty and no notice is shown.
    return binding.root
  }

  // The list is drawn only when this callback delivers the spreads.
  SavedSpreadsManager.getInstance(requireContext()).readSavedSpreads(cartomancyType!!) { spreadList ->
    savedSpreadsList = spreadList
    displayListOfSavedSpreads()
  }
  
   // get the one time dismissal alert flag
   val oneTimeEvents = SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", null)
   // A missing set counts as not dismissed, so the notice shows.
   val oneTimeAlertDeleteAndLimit =
    oneTimeEvents != null && oneTimeEvents.contains(
      "oneTimeSavedSpreadDeleteAndLimit"
    )
 // this means that if the flag is NOT set then show the alert dialog
  if (!oneTimeAlertDeleteAndLimit) {
      // The notice repeats on each view creation until OK is pressed once.
      requireContext().let { dialogContext ->
        val builder = AlertDialogBuilder(dialogContext)
        val params = builder.params as DialogParams
        params.title = "Saved Spreads"
        params.message =
          "Please Note:\n\n1. Swipe left to delete a saved spread\n\n2. All spreads are saved by default. This list will fill up quickly!\n\n3. There is a maximum limit of 500 saved spreads. This app will auto-delete the oldest spread when you reach it."
        builder.setPositiveButton(dialogContext.getString(StringResources.ok), ActionClickListener({
            // remember that the notice has been confirmed
            val storedSet = SessionPreferences.sharedPreferences.getStringSet("oneTimeEvents", HashSet<String>())
            // The stored set is copied before adding, because a set returned by getStringSet must
            // not be modified in place.
            val oneTimeSet = HashSet(storedSet ?: HashSet<String>())
            oneTimeSet.add("oneTimeSavedSpreadDeleteAndLimit")
            // apply writes in the background, so the flag holds from the next check on.
            SessionPreferences.sharedPreferences.edit().putStringSet("oneTimeEvents", oneTimeSet).apply()
        }, 0))
        builder.create().show()
      }
  }
  return binding.root
}
}
