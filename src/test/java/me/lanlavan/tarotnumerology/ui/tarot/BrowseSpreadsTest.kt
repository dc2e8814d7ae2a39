/*
 * Walks the spread browser graph. The tabs name three categories, the first pager page lists three
 * spreads, and tapping the second spread opens its preview. There the favourite button adds and
 * removes that spread for the Tarot deck type in AppPreferences. The begin control then moves on
 * to the question screen with the chosen spread id. The pager and its inner lists lay out over
 * several looper turns, so the test waits until the views it needs exist.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.view.children
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.idleUntil
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.AppPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowseSpreadsTest {

    @Test
    fun categoriesListTheirSpreadsAndThePreviewTogglesTheFavouriteAndBegins() {
        tarotApp()
        val (activity, host) = openGraph(R.navigation.nav_graph_browse_spreads)
        val tabs = activity.findViewById<TabLayout>(R.id.spreadBrowserTabs)
        assertEquals(listOf("General", "Relationships", "Forecasting"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        val pager = activity.findViewById<ViewPager2>(R.id.spreadBrowser_view_pager)
        lateinit var page: RecyclerView
        // The pager's first child is its internal RecyclerView, and the first page's item holds
        // the list of spreads. The lambda returns false until that list and its third row are
        // bound, since findViewHolderForAdapterPosition gives null for unbound rows.
        idleUntil {
            page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView
                ?.findViewById(R.id.recyclerView) ?: return@idleUntil false
            page.findViewHolderForAdapterPosition(2) != null
        }
        // Reads each row's name by position; every row is bound once the third one is, given the
        // wait above.
        val names = (0 until page.adapter!!.itemCount).map {
            page.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.spread_format_name).text.toString()
        }
        assertEquals(listOf("One Card", "Past, Present, Future", "Five Card Cross"), names)
        // Position 1 is the second spread, which the later checks expect as favourite key "2" and
        // layout id 2.
        page.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(R.id.spreadFormatPreview, host.navController.currentDestination!!.id)

        val preview = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val cards = preview.findViewById<ViewGroup>(R.id.spread_preview_container)
        // The preview draws its card images asynchronously; wait for three ImageView children, one
        // per card of this spread.
        idleUntil { cards.children.count { it is ImageView } == 3 }
        val favourite = preview.findViewById<Button>(R.id.btnAddRemoveFavourites)
        assertEquals("Add to favourites", favourite.text)
        // Each click toggles both the button label and the stored favourites set for the Tarot
        // deck type.
        favourite.performClick()
        assertEquals("Remove from favourites", favourite.text)
        assertTrue(AppPreferences.getFavouriteSpreads(TarotDeckCartomancyType.Tarot).contains("2"))
        favourite.performClick()
        assertFalse(AppPreferences.getFavouriteSpreads(TarotDeckCartomancyType.Tarot).contains("2"))

        preview.findViewById<ViewGroup>(R.id.begin_browsed_spread_reading).performClick()
        idle()
        assertEquals(R.id.spreadQuestion, host.navController.currentDestination!!.id)
        // Beginning passes the spread on as the spreadLayoutID argument of the question screen.
        assertEquals(2, host.navController.currentBackStackEntry!!.arguments!!.getInt("spreadLayoutID"))
    }
}
