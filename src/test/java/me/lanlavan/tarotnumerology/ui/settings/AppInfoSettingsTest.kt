/*
 * Opens the app info settings graph and checks the version line and the hidden privacy options
 * row. It then checks that the terms item navigates to the HTML guide screen with the terms file
 * passed as its filename argument.
 */
package me.lanlavan.tarotnumerology.ui.settings

import android.app.Application
import android.view.View
import android.widget.TextView
import app.resources2.NavGraphIds
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.tarot.tarotApp
import me.lanlavan.tarotnumerology.ui.tarot.idle
import me.lanlavan.tarotnumerology.ui.tarot.openGraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** App info as the settings graph shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppInfoSettingsTest {
    @Test
    fun showsTheVersionAndOpensTheTerms() {
        // tarotApp prepares the application before the graph inflates; its return value is not
        // used here.
        tarotApp()
        val (activity, host) = openGraph(NavGraphIds.nav_graph_settings_app_info)
        assertTrue(activity.findViewById<TextView>(R.id.app_info_software_version).text.startsWith("App Version "))
        // The consent stand-in requires no privacy options, so their row stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.app_info_item_advert_prefs_container).visibility)
        // The click starts navigation, which completes only after the main looper is idled.
        activity.findViewById<View>(R.id.app_info_item_terms_conditions).performClick()
        idle()
        assertEquals(R.id.appSettingsGuideInHTML, host.navController.currentDestination?.id)
        // The target screen receives the page to show as a filename string in its back stack entry
        // arguments.
        assertEquals("TermsConditions.html", host.navController.currentBackStackEntry!!.arguments!!.getString("filename"))
    }
}
