/*
 * Opens the card guide graph for deck 1 and card 1 through navigation arguments and checks that
 * the WebView carries the guide text. It then taps the card image to reach the full-screen view,
 * where an image must be set.
 */
package me.lanlavan.tarotnumerology.ui.tarot

import android.app.Application
import android.view.View
import android.widget.ImageView
import android.webkit.WebView
import androidx.core.os.bundleOf
import me.lanlavan.tarotnumerology.R
import me.lanlavan.tarotnumerology.tarot.tarotApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardGuideTest {

    @Test
    fun cardMeaningShowsItsGuideAndTheImageOpensFullScreen() {
        tarotApp()
        // deckID and cardID become the start destination's arguments; only the host is needed from
        // openGraph.
        val host = openGraph(R.navigation.nav_graph_card_guide, args = bundleOf("deckID" to 1, "cardID" to 1)).second
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val web = view.findViewById<WebView>(R.id.cardGuideWebView)
        assertEquals(View.VISIBLE, web.visibility)
        // shadowOf(web) records the last loadDataWithBaseURL call, so the HTML given to the
        // WebView can be searched for the card's name.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("The Magician"))
        // Whichever of the two image views got a drawable is the visible card image to tap.
        val image = listOf(R.id.cardGuideImageView, R.id.nonRegularCardImageView)
            .map { view.findViewById<ImageView>(it) }.first { it.drawable != null }
        image.performClick()
        // Idles the main looper so the navigation started by the click completes.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(R.id.cardFullScreen, host.navController.currentDestination!!.id)
        val full = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        assertNotNull(full.findViewById<ImageView>(R.id.fullScreenCardImageView).drawable)
    }
}
