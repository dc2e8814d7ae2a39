/*
 * Robolectric tests of the user spread editor on the spread editor graph, run as a Pro user with
 * the editor guide prompt already marked shown. The first test opens a new layout from the
 * floating button, adds a card, and moves it. Popping back stores the layout, which
 * UserSpreadsManager must load with the moved positions, and the list then shows one row. The
 * second test imports the app's "Past, Present, Future" spread into the editor, checks its cards,
 * labels and name, and declines adding it to the favourites.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.content.DialogInterface
import android.support.v4.media.session.SessionPreferences
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.resources2.NavGraphIds
import app.tarot.adapter.UserSpreadItem
import me.lanlavan.tarotnumerology.constants.TarotDeckCartomancyType
import me.lanlavan.tarotnumerology.tarot.UserSpreadsManager
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences
import resources2.IdResources

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpreadDesignerTest {

    @Test
    fun aSubscriberDesignsASpreadThatIsSavedAndListedAmongTheUserSpreads() {
        val app = tarotApp()
        // Both tests run as a subscriber.
        AppPreferences.setProUser(app, true)
        // Marks the guide prompt as already shown, so it does not come up over the screen.
        SessionPreferences.markOneTimeEventShown("oneTimePromptSpreadEditorGuide")
        val (activity, host) = openGraph(NavGraphIds.nav_graph_spread_editor)

        // The floating button starts a new layout in the editor.
        activity.findViewById<android.view.View>(IdResources.user_spreads_fab).performClick()
        idle()
        assertEquals(IdResources.spreadEditor, host.navController.currentDestination!!.id)
        // A new layout starts with one card; the menu adds a second, which is then moved.
        shadowOf(activity).clickMenuItem(IdResources.add_card_button)
        val editor = host.childFragmentManager.primaryNavigationFragment as SpreadEditor
        // One starting card plus the added one.
        assertEquals(2, editor.cardViews.size)
        editor.cardViews[1].translationX = 40f

        // Leaving the editor is what stores the layout.
        host.navController.popBackStack()
        idle()
        val saved = UserSpreadsManager().loadSpreads(app)!!.values.single()
        // A saved x is half the card width plus the view's translation; with cardWidth 100 the
        // frames are at 50 and 90.
        assertEquals(listOf(editor.cardWidth / 2, editor.cardWidth / 2 + 40), saved.cards!!.frames.map { it.x })
        val rows = activity.findViewById<RecyclerView>(IdResources.recyclerView).adapter!!
        assertEquals(1, rows.itemCount)
        // A new layout is named from its card count.
        assertEquals("2 card spread", ((rows as com.mikepenz.fastadapter.FastAdapter<*>).getItem(0) as UserSpreadItem).name)
    }

    @Test
    fun anImportedAppSpreadBecomesANewUserLayoutWithItsCardsAndLabels() {
        AppPreferences.setProUser(tarotApp(), true)
        SessionPreferences.markOneTimeEventShown("oneTimePromptSpreadEditorGuide")
        val (activity, host) = openGraph(NavGraphIds.nav_graph_spread_editor)
        activity.findViewById<android.view.View>(IdResources.user_spreads_fab).performClick()
        idle()
        shadowOf(activity).clickMenuItem(IdResources.import_app_spread)
        idle()
        // The selector's row for "Past, Present, Future" (id 2) hands it back to the editor.
        val list = activity.findViewById<RecyclerView>(IdResources.recyclerView)
        // Measuring and laying the list out by hand makes it create rows, which the tag search
        // below needs.
        list.measure(0, 0); list.layout(0, 0, 1000, 10000)
        // single() fails unless exactly one row view carries this tag.
        viewsTagged(list, "2,1").single().performClick()
        idle()
        val editor = host.childFragmentManager.primaryNavigationFragment as SpreadEditor
        assertEquals(3, editor.cardViews.size)
        assertEquals(listOf("Past", "Present", "Future"), editor.labelViews.map { it.text.toString() })
        // An imported spread keeps its name with a " (User Modified)" suffix.
        assertEquals("Past, Present, Future (User Modified)", editor.spreadLayout!!.name)

        // Declining to add it to the Tarot favourites leaves them without it. The stand-in's
        // purchase check has by now found no subscription, so the test marks the user Pro again.
        AppPreferences.setProUser(activity, true)
        // Needs the Pro flag reset on the line above.
        shadowOf(activity).clickMenuItem(IdResources.add_to_favourites)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // The favourites store layout ids as strings, hence the toString.
        assertFalse(AppPreferences.getFavouriteSpreads(TarotDeckCartomancyType.Tarot).contains(editor.spreadLayout!!.id.toString()))
    }
}
