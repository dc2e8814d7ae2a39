/*
 * Opens the spread view from the saved-spreads list for the clicked spread, passing its timestamp
 * id and cartomancy; the spread must be non-null.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.os.Bundle
import me.lanlavan.tarotnumerology.tarot.Spread
import resources2.IdResources as ResourceIds

// Opens the clicked saved spread in the spread view
internal class SpreadClickNavigation(val spreads: SavedSpreads) : (Spread?) -> Unit {
	override fun invoke(spread: Spread?) {
		val args = Bundle().apply {
			putLong("spreadID", spread!!.timestampId)
			putSerializable("cartomancy", spread.cartomancy)
		}
		spreads.safeNavController.navigate(ResourceIds.action_savedSpreads_to_nav_graph_spread_view, args)
	}
}
